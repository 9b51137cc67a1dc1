/*
 * Wraps an Instrumentation so activity starts pass through one checkpoint. Each start request is
 * logged, and requests that point at a quick app by scheme, host or encoded params query are
 * dropped by returning null. All other requests are forwarded by reflection to the wrapped
 * instance, which performs the real launch. The wrapper has effect only after it is put in place
 * of the platform's Instrumentation.
 */
package com.quabelio.qckj.utils

import android.app.Activity
import android.app.Instrumentation
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import com.common.utils.LogUtil
import java.lang.reflect.Method
import java.net.URLDecoder

class InstrumentationProxy(private val mInstrumentation: Instrumentation) :
    Instrumentation() {
    private val TAG = "InstrumentationProxy"
    private fun containsQuickAppScheme(params: String?): Boolean {
        return if (TextUtils.isEmpty(params)) {
            false
        } else params?.contains("hap://") == true || params?.contains("hnquickapp://") == true || params?.contains(
            "hwfastapp://"
        ) == true
    }

    /**
     * Checks three rules in order: a quick-app scheme prefix, an http or intent link whose host
     * starts with hapjs.org, or an hiapp/higame link whose URL-decoded query holds a quick-app
     * marker. An intent with no data is never treated as a quick app, even when its scheme
     * matches.
     */
    private fun isQuickApp(context: Context, intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        if (intent.data == null) {
            return false
        }
        val scheme: String? = intent.scheme
        if (!TextUtils.isEmpty(scheme)) {
            if (scheme!!.startsWith("hap") || scheme.startsWith("hnquickapp") || scheme.startsWith(
                    "hwfastapp"
                )
            ) {
                return true
            }
        }
        val uri: Uri? = intent.data
        if (uri != null) {
            //https://hapjs.org/app/com.huawei.quickapp.demo/home
            val host: String? = uri.host
            if (!TextUtils.isEmpty(scheme)) {
                if (scheme!!.startsWith("http") || scheme.startsWith("intent")) {
                    if (!TextUtils.isEmpty(host)) {
                        if (host!!.startsWith("hapjs.org")) {
                            return true
                        }
                    }
                }
            }

            //hiapp://game.huawei.com?params={"name":"com.huawei.health","channelId":"51234"}
            //higame://game.huawei.com?params={"name":"com.huawei.health"}
            val query: String? = uri.query
            if (!TextUtils.isEmpty(scheme)) {
                if (scheme!!.startsWith("hiapp") || scheme.startsWith("higame")) {
                    if (!TextUtils.isEmpty(query)) {
                        if (query!!.contains("params=")) {
                            try {
                                val paramsDecode: String = URLDecoder.decode(query, "UTF-8")
                                if (containsQuickAppScheme(paramsDecode)) {
                                    return true
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Matches the hidden execStartActivity signature. A null return for a quick-app intent means
     * the start is dropped, and no error reaches the caller.
     */
    @Suppress("VIRTUAL_MEMBER_HIDDEN") // a hidden platform method, overridden at run time
    fun execStartActivity(
        who: Context,
        contextThread: IBinder?,
        token: IBinder?,
        target: Activity?,
        intent: Intent,
        requestCode: Int,
        options: Bundle?
    ): ActivityResult? {
        return try {
            val componentName: ComponentName? = intent.getComponent()
            if (componentName != null) {
                LogUtil.d(
                    TAG,
                    "execStartActivity() >>> componentName:" + componentName.getClassName()
                                + " packageName: " + componentName.getPackageName()
                )
            }
            val scheme: String? = intent.getScheme()
            LogUtil.d(TAG, "execStartActivity() >>> who:" + who + " scheme:" + scheme)
            if (isQuickApp(who, intent)) {
                LogUtil.d(TAG, "execStartActivity() >>> quick app")
                return null
            }

            // The hidden method cannot be called directly, so it is looked up by reflection on
            // every start and invoked on the wrapped instance.
            val execStartActivity: Method = Instrumentation::class.java.getDeclaredMethod(
                "execStartActivity",
                Context::class.java,
                IBinder::class.java,
                IBinder::class.java,
                Activity::class.java,
                Intent::class.java,
                Int::class.javaPrimitiveType,
                Bundle::class.java
            )
            execStartActivity.invoke(
                mInstrumentation,
                who,
                contextThread,
                token,
                target,
                intent,
                requestCode,
                options
            ) as ActivityResult?
        } catch (t: Throwable) {
            // Any failure, including an exception from the reflected call wrapped in
            // InvocationTargetException, is printed and reported as a null result.
            t.printStackTrace()
            null
        }
    }
}
