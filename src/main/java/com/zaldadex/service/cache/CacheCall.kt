/*
 * Forwards every Call method to the wrapped call, and carries the response type, cache mode and
 * cache version along with it.
 */
package com.zaldadex.service.cache

import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Call returned by service methods marked with CacheAnnotation; ONLY_NET goes to the network every time.
 */
class CacheCall<T>(
    val delegate: Call<T>,
    val responseType: Type,
    val cacheMode: CacheMode,
    val cacheVersion: Int
) : Call<T> {
    override fun enqueue(callback: Callback<T>) = delegate.enqueue(object : Callback<T> {
        // Callbacks receive this wrapper instead of the inner call, so the caller gets back the
        // same object it enqueued.
        override fun onResponse(call: Call<T>, response: Response<T>) = callback.onResponse(this@CacheCall, response)
        override fun onFailure(call: Call<T>, t: Throwable) = callback.onFailure(this@CacheCall, t)
    })

    override fun execute(): Response<T> = delegate.execute()
    override fun isExecuted(): Boolean = delegate.isExecuted
    /**
     * A clone wraps a clone of the inner call with the same settings, so a retried call is still a
     * CacheCall.
     */
    override fun clone(): Call<T> = CacheCall(delegate.clone(), responseType, cacheMode, cacheVersion)
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun cancel() = delegate.cancel()
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
