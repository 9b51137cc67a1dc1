/*
 * Generic response envelope read with Gson; message comes from "info", and any code other than 200
 * is invalid.
 */
package com.zaldadex.service.bean

import com.google.gson.annotations.SerializedName

/**
 * 接口返回数据的基类
 */
data class ApiBean<T>(
    val code: Int,
    val data: T,
    @SerializedName("info")
    val message: String?,
    val success: Boolean?
) {
    fun isCodeInvalid(): Boolean {
        return code != 200
    }
}
