/*
 * Runs the WeChat OAuth exchange on a new background thread. The code is traded for an access
 * token and openid, and those fetch the user profile. The result, or null, is posted back through
 * a main-thread Handler. get makes a blocking OkHttp call and parses the body with fastjson.
 */
package com.quabelio.qckj.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 微信授权：用 code 换 access_token/openid，再取用户信息
 */
class WxUtils {

    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    /** 结果为用户信息（含 openid、unionid、nickname、headimgurl），失败为 null；在主线程回调 */
    fun getUserInfo(code: String, callback: (JSONObject?) -> Unit) {
        Thread {
            val result = try {
                val token = get("$API/sns/oauth2/access_token?appid=$APP_ID&secret=$APP_SECRET&code=$code&grant_type=authorization_code")
                val accessToken = token?.getString("access_token")
                val openid = token?.getString("openid")
                // A missing token or openid skips the second request; a profile response without
                // openid also counts as failure.
                if (accessToken.isNullOrEmpty() || openid.isNullOrEmpty()) null
                else get("$API/sns/userinfo?access_token=$accessToken&openid=$openid")?.takeIf { it.containsKey("openid") }
            } catch (e: Exception) {
                Log.e("WxUtils", "getUserInfo", e)
                null
            }
            // The callback runs once on the main thread, with null for any failure or exception.
            main.post { callback(result) }
        }.start()
    }

    /**
     * Non-2xx responses give null; use closes the response even when parsing throws.
     */
    private fun get(url: String): JSONObject? =
        client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (!resp.isSuccessful) null else JSON.parseObject(resp.body()?.string())
        }

    companion object {
        private const val API = "https://api.weixin.qq.com"
        const val APP_ID = "wx0000000000000000"
        const val APP_SECRET = ""
    }
}
