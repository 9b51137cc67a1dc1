/*
 * OkHttp callback that reduces a click answer to one string and calls onLink exactly once, with an
 * empty string on network failure, an absent or unparsable body, or no link.
 */
package app.network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Reads the download link (data.dstlink) from a click_url answer; "" when there is none.
 */
class DownLinkCallback(private val onLink: (String) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) = onLink("")

    override fun onResponse(call: Call, response: Response) {
        val link = try {
            // optString already gives an empty string when data lacks dstlink, so the elvis only
            // covers an absent data object.
            JSONObject(response.body()!!.string()).optJSONObject("data")?.optString("dstlink") ?: ""
        } catch (e: Exception) {
            ""
        }
        onLink(link)
    }
}
