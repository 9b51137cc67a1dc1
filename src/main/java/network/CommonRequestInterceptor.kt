/*
 * Sets the Accept and X-Sdk headers on every request, replacing any values already there, before
 * it proceeds.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Headers every yhc request carries.
 */
class CommonRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().header("Accept", "application/json").header("X-Sdk", "yhc-android").build()
    )
}
