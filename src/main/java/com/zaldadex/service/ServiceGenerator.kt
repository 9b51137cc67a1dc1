/*
 * Builds one Retrofit instance in init and creates service interfaces from it. Calling
 * createService before init throws, because retrofit is lateinit.
 */
package com.zaldadex.service

import android.content.Context
import com.zaldadex.service.callAdapter.CacheAdapterFactory
import com.zaldadex.service.callAdapter.SuspendBeanAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceGenerator {
    private lateinit var retrofit: Retrofit

    /** Needs NetWorkManager.initNetworkConfig first, for the base URL */
    fun init(context: Context) {
        // Responses are cached in a 10 MiB "http" folder under the app's cache directory, and
        // connect and read each time out after 15 seconds.
        val client = OkHttpClient.Builder()
            .cache(Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
        // Retrofit asks call adapter factories in the order they were added, so
        // SuspendBeanAdapterFactory gets first pick and CacheAdapterFactory handles the rest.
        retrofit = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(SuspendBeanAdapterFactory.create())
            .addCallAdapterFactory(CacheAdapterFactory.create())
            .build()
    }

    fun <S> createService(service: Class<S>): S = retrofit.create(service)
}
