/*
 * Package queries and link opening. Installed package names come from PackageManager with flags 0,
 * and skipOut opens a URL in whichever app handles ACTION_VIEW.
 */
package com.quabelio.qckj.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.common.App

object AppUtil {

    /** 已安装应用的包名 */
    @JvmStatic
    fun getAllInstallApp(): List<String> =
        App.context.packageManager.getInstalledPackages(0).map { it.packageName }

    /** 是否安装了微信 */
    @JvmStatic
    fun isWeixinAvilible(context: Context): Boolean =
        context.packageManager.getInstalledPackages(0).any { it.packageName == "com.tencent.mm" }

    /** 用系统浏览器打开链接（下载地址等） */
    @JvmStatic
    fun skipOut(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        try {
            // NEW_TASK lets a non-Activity context start the activity; when no app handles the
            // URL, the exception is logged instead of crashing.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Log.e("AppUtil", "no app for $url", e)
        }
    }
}
