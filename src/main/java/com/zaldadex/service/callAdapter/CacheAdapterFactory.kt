/*
 * Builds Retrofit call adapters for service methods declared to return CacheCall<ApiResult<T>>.
 * The factory checks the declared type layer by layer. It refuses methods marked
 * SkipCallbackExecutor, which Retrofit adds for suspend functions, and methods lacking
 * @CacheAnnotation. It then rewrites the body type to ApiBean<T> so the converter parses the whole
 * envelope. A BodyCallAdapter receives the annotation's mode and version and wraps each call in a
 * CacheCall.
 */
package com.zaldadex.service.callAdapter

import com.blankj.utilcode.util.LogUtils
import com.zaldadex.service.bean.ApiBean
import com.zaldadex.service.bean.ApiResult
import com.zaldadex.service.cache.CacheAnnotation
import com.zaldadex.service.cache.CacheCall
import com.zaldadex.service.cache.CacheMode

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.SkipCallbackExecutor

/**
 * {带缓存的适配器}
 */
class CacheAdapterFactory private constructor() : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory, so unrelated return types
        // pass through untouched.
        if (getRawType(returnType) != CacheCall::class.java) return null
        require(returnType is ParameterizedType) {
            "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>"
        }
        if (isAnnotationPresent(annotations, SkipCallbackExecutor::class.java)) {
            LogUtils.e("Calling methods cannot have a suspend")
            return null
        }
        if (!isAnnotationPresent(annotations, CacheAnnotation::class.java)) {
            LogUtils.e("Calling methods must be have @CacheAnnotation")
            return null
        }
        // For CacheCall<ApiResult<User>> this yields ApiResult<User>. The next unwrap yields User,
        // which is then wrapped as ApiBean<User>.
        val cacheCallType = getParameterUpperBound(0, returnType)  // 减少一层[CacheCall<ApiResult>]->[ApiResult<data/listData...>]
        if (getRawType(cacheCallType) != ApiResult::class.java) {
            LogUtils.e("返回值必须是 ApiResult<T>")
            return null
        }
        // A raw ApiResult with no type argument has no T to extract, so it is refused.
        if (cacheCallType !is ParameterizedType) {
            LogUtils.e("返回值必须是 ApiResult<T>")
            return null
        }
        val type = getParameterUpperBound(0, cacheCallType)   // 减少一层[ApiResult<data/listData...>]-> apiBean
        val responseType: Type = Utils.ParameterizedTypeImpl(null, ApiBean::class.java, arrayOf(type))
        // These defaults are overwritten by the first CacheAnnotation found, which the earlier
        // check already requires to be present.
        var defaultCacheValue = CacheMode.ONLY_NET
        var version = 1
        for (annotation in annotations) {
            if (annotation is CacheAnnotation) {
                defaultCacheValue = annotation.value
                version = annotation.version
                break
            }
        }
        return BodyCallAdapter(responseType, defaultCacheValue, version)
    }


    /**
     * True when any annotation is an instance of cls.
     */
    private fun isAnnotationPresent(
        annotations: Array<out Annotation>,
        cls: Class<out Annotation>
    ): Boolean =
        annotations.any { cls.isInstance(it) }

    /**
     * Reports ApiBean<T> as the type Retrofit converts the body to. It wraps each raw call in
     * CacheCall with the mode and version fixed when the factory matched the method.
     */
    private class BodyCallAdapter(
        var responseType: Type,
        var cacheMode: CacheMode,
        var cacheVersion: Int
    ) : CallAdapter<Any, Call<Any>> {
        override fun responseType(): Type = responseType
        override fun adapt(call: Call<Any>): Call<Any> = CacheCall(call, responseType, cacheMode, cacheVersion)
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to obtain an instance.
         */
        fun create() = CacheAdapterFactory()
    }
}
