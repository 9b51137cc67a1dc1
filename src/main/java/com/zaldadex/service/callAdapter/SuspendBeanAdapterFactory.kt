/*
 * Serves suspend service methods returning ApiResult<T>. Retrofit presents these as
 * Call<ApiResult<T>> marked with SkipCallbackExecutor, and this is the only shape the factory
 * accepts. It swaps the body type for ApiBean<T> so the converter parses the whole envelope. It
 * reads an optional CacheAnnotation for mode and version. It then wraps each call in SuspendCall,
 * which forwards to the underlying call but reports itself as the source of callbacks.
 */
package com.zaldadex.service.callAdapter

import com.blankj.utilcode.util.LogUtils
import com.zaldadex.service.bean.ApiBean
import com.zaldadex.service.bean.ApiResult
import com.zaldadex.service.cache.CacheAnnotation
import com.zaldadex.service.cache.CacheMode

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.SkipCallbackExecutor

class SuspendBeanAdapterFactory private constructor() : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Return types whose raw class is not Call, CacheCall among them, are left for other
        // factories.
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        require(returnType is ParameterizedType) {
            "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>"
        }
        // A Call-returning method without the suspend marker is declined with a log, leaving it to
        // another factory.
        if (!isAnnotationPresent(annotations, SkipCallbackExecutor::class.java)) {
            LogUtils.e("Call method must be has suspend")
            return null
        }
        // For a suspend function returning ApiResult<User>, this is ApiResult<User>, and its
        // argument User becomes ApiBean<User> below.
        val callResultType = getParameterUpperBound(0, returnType)
        if (getRawType(callResultType) != ApiResult::class.java) {
            LogUtils.e("返回值必须是 ApiResult<T>")
            return null
        }
        if (callResultType !is ParameterizedType) {
            LogUtils.e("返回值必须是 ApiResult<T>")
            return null
        }
        val responseType: Type = getParameterUpperBound(0, callResultType)
        // Unlike the cached factory, the annotation is optional here. Without it the mode stays
        // ONLY_NET and the version stays 1.
        var defaultCacheValue = CacheMode.ONLY_NET
        var version = 1
        val responseBeanType: Type = Utils.ParameterizedTypeImpl(null, ApiBean::class.java, arrayOf(responseType))
        for (annotation in annotations) {
            if (annotation is CacheAnnotation) {
                defaultCacheValue = annotation.value
                version = annotation.version
                break
            }
        }
        return BodyCallAdapter(responseBeanType, defaultCacheValue, version)
    }

    private fun isAnnotationPresent(
        annotations: Array<out Annotation>,
        cls: Class<out Annotation>
    ): Boolean =
        annotations.any { cls.isInstance(it) }

        /**
         * Reports ApiBean<T> as the body type, so the converted body is the envelope rather than
         * T, and wraps each call in SuspendCall.
         */
        private class BodyCallAdapter(
            var responseType: Type,
            var cacheMode: CacheMode,
            var cacheVersion: Int
        ) : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = responseType
            override fun adapt(call: Call<Any>): Call<Any> = SuspendCall(call, responseType, cacheMode, cacheVersion)
        }

    companion object {
        fun create() = SuspendBeanAdapterFactory()
    }

    /**
     * Every operation forwards to delegate. Only enqueue changes what the caller observes.
     */
    internal class SuspendCall(
        val delegate: Call<Any>,
        val responseType: Type,
        var cacheMode: CacheMode,
        var cacheVersion: Int
    ) : Call<Any> {
        /**
         * Re-issues both callbacks with this wrapper as the call argument, so the caller sees the
         * Call it was handed rather than the delegate.
         */
        override fun enqueue(callback: Callback<Any>) =
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    callback.onResponse(this@SuspendCall, response)
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callback.onFailure(this@SuspendCall, t)
                }
            })

        override fun isExecuted(): Boolean = delegate.isExecuted

        /**
         * The clone is the bare delegate's clone, not a new SuspendCall, so its callbacks report
         * the delegate.
         */
        override fun clone(): Call<Any> = delegate.clone()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun cancel() = delegate.cancel()

        /**
         * Synchronous execution returns the delegate's response directly, without any wrapping.
         */
        override fun execute(): Response<Any> = delegate.execute()

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
