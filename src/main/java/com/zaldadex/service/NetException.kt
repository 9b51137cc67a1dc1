/*
 * Wraps an error code, a message and optional data text, and sends the error to the caller's
 * afterFiltering callback. It calls that callback once on every path. Codes 401 and 2002 only log
 * and fall through. Ignored or intercepted codes go straight to the callback. Other codes first
 * set config.showToast.
 */
package com.zaldadex.service

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils

class NetException(
    var code: Int, message: String, var data: String? = ""
) : Exception(message) {
    /**
     * 筛选异常
     */
    @JvmOverloads
    fun composeException(
        afterFiltering: (code: Int, reason: String) -> Unit,
        /** 不显示异常信息 */
        ignoreToast: Boolean = false) {
        // This is set only after the callback has run inside the try, so the fallback below never
        // calls it a second time. The 401/2002 branch leaves it false.
        var isComplete = false
        // 401 登录失效
        if (code == 401 || code == 2002) {
            /** 登录超时/登录失效 */
            LogUtils.e("网络层拦截---登录失效，请重新登录")
        } else {
            try {
                if (ignoreToast || NetExceptionCode.interceptCodes.contains(code)) {
                    isComplete = true
                    afterFiltering(code, message ?: "网络异常，请稍后再试")
                } else config.showToast = message ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached for 401/2002 and for codes routed to config.showToast. When offline, the reason
        // becomes the fixed fallback text, or an empty string when ignoreToast is set.
        if (!isComplete) {
            if (NetworkUtils.isConnected()) afterFiltering(
                code,
                message ?: ""
            )
            else afterFiltering(code, if(ignoreToast) "" else "网络异常，请稍后再试")
        }
    }
}
