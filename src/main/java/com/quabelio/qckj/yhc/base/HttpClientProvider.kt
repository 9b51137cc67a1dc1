/*
 * Supplies an OkHttp client with a 60-second connect timeout and 30-second read and write
 * timeouts; as a function object it can be passed straight to lazy.
 */
package com.quabelio.qckj.yhc.base

import network.CommonRequestInterceptor
import network.InterceptorFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(InterceptorFactory.create())
            .addInterceptor(CommonRequestInterceptor())
            .build()
    }
}
