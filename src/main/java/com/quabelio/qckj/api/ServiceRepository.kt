/*
 * Turns ApiService calls into plain results. request runs one suspend call and returns its data,
 * or null after any failure. A bad body code, an HTTP error and any other exception all become a
 * NetException, and its composeException then runs with a logging callback.
 */
package com.quabelio.qckj.api

import com.common.utils.LogUtil
import com.quabelio.qckj.bean.RedEnvelopeBean
import com.zaldadex.service.NetException
import com.zaldadex.service.ServiceGenerator
import com.zaldadex.service.bean.ApiError
import com.zaldadex.service.bean.ApiResult
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface ApiService {
    @GET
    suspend fun goRedPack(@Url url: String, @HeaderMap headers: Map<String, String>): ApiResult<List<RedEnvelopeBean>>
}

/**
 * Calls the services and gives their data, or null after the failure went through NetException's filtering.
 */
object ServiceRepository {
    /**
     * Created on the first goRedPack call.
     */
    private val service by lazy { ServiceGenerator.createService(ApiService::class.java) }

    suspend fun goRedPack(url: String, headers: Map<String, String>): List<RedEnvelopeBean>? =
        request { service.goRedPack(url, headers) }

    private suspend fun <T> request(block: suspend () -> ApiResult<T>): T? = try {
        val result = block()
        // Throwing here sends a bad code through the same catch. A valid result with null data
        // also returns null, so null alone does not mean failure.
        if (result.isCodeInvalid()) throw ApiError(result.code, result.message)
        result.data
    } catch (e: Exception) {
        val error = when (e) {
            is ApiError -> NetException(e.code, e.msg ?: "", e.data)
            is HttpException -> NetException(e.code(), e.message())
            else -> NetException(-1, e.message ?: "")
        }
        error.composeException({ code, reason -> LogUtil.e("ServiceRepository", "$code $reason") })
        null
    }
}
