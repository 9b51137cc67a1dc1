/*
 * Posts a string map as a JSON body asynchronously through one lazily built OkHttpClient per
 * instance; Holder.instance is the shared instance.
 */
package app.network

import com.google.gson.Gson
import com.quabelio.qckj.yhc.base.HttpClientProvider
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * The yhc SDK's client for tracking GETs and JSON POSTs.
 */
class JsonPostClient {
    /**
     * The client is built from HttpClientProvider on the first post only.
     */
    val okHttpClient: Lazy<OkHttpClient> = lazy(HttpClientProvider)

    object Holder {
        val instance = JsonPostClient()
    }

    fun post(url: String, params: Map<String, String?>, callback: Callback?) {
        val body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), Gson().toJson(params))
        // With no callback, the answer is only logged through a UrlCallback for this url.
        okHttpClient.value.newCall(Request.Builder().url(url).post(body).build()).enqueue(callback ?: UrlCallback(url))
    }
}
