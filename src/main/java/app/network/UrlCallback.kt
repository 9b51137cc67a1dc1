/*
 * Fire-and-forget callback that logs either the status code or the failure message, each tagged
 * with the url.
 */
package app.network

import com.quabelio.qckj.yhc.utils.LogUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Logs the answer of a tracking or notice URL.
 */
class UrlCallback(private val url: String) : Callback {
    override fun onFailure(call: Call, e: IOException) = LogUtil.e("report fail>>$url ${e.message}")

    override fun onResponse(call: Call, response: Response) {
        LogUtil.d("report ${response.code()}>>$url")
        // The body is never read, so closing the response here releases the connection.
        response.close()
    }
}
