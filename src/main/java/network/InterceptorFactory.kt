/*
 * Times each call from proceed to its response and logs the method, URL, status code and elapsed
 * time at debug level.
 */
package network

import com.quabelio.qckj.yhc.utils.LogUtil
import okhttp3.Interceptor

/**
 * Logs each yhc request with its answer code and time.
 */
object InterceptorFactory {
    fun create(): Interceptor = Interceptor { chain ->
        val start = System.currentTimeMillis()
        // If the call throws here, nothing is logged and the exception propagates.
        val response = chain.proceed(chain.request())
        LogUtil.d("${chain.request().method()} ${chain.request().url()} -> ${response.code()} (${System.currentTimeMillis() - start} ms)")
        response
    }
}
