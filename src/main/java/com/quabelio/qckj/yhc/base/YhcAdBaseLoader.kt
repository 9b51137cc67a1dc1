/*
 * Enqueues ad requests on an OkHttp client that all loaders share and that is built on first use.
 * Results reach an AdLoadListener through ResponseCallback. Only the latest Call is kept, so
 * destroy cancels just the most recent request.
 */
package com.quabelio.qckj.yhc.base

import android.content.Context
import app.network.AdRequestBuilder
import com.quabelio.qckj.yhc.bean.YhcAd
import okhttp3.Call
import okhttp3.OkHttpClient

open class YhcAdBaseLoader {

    private var call: Call? = null

    fun request(context: Context, intervalType: Int, posId: String, listener: AdLoadListener) {
        call = okHttpClient.value.newCall(AdRequestBuilder.buildAdRequest(context, intervalType, posId))
        val startTime = System.currentTimeMillis()
        call!!.enqueue(ResponseCallback(context, listener, startTime))
    }

    open fun destroy() {
        call?.cancel()
        call = null
    }

    interface AdLoadListener {
        fun success(yhcAd: YhcAd)
        fun fail(errCode: Int, errMessage: String?)
    }

    interface EmptyListener {

    }

    companion object {
        private val okHttpClient = lazy(HttpClientProvider)
    }
}
