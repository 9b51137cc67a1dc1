/*
 * Sets up the app process. In init it configures networking, the content SDK, location, ad
 * placement and request-counting helpers, and registers activity callbacks that post an
 * AppForegroundEvent through EventBus whenever the foreground state flips. Earlier still,
 * attachBaseContext uses reflection to swap the process's Instrumentation for an
 * InstrumentationProxy, so activity launches pass through the proxy.
 */
package com.quabelio.qckj

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Context
import android.os.Bundle

import com.common.App
import com.common.location.LocationUtils
import com.common.utils.adFilter.PlaceIdManager
import com.quabelio.qckj.ad.short_video.CsjContentSDK
import com.quabelio.qckj.api.NetworkConfig
import com.quabelio.qckj.event.AppForegroundEvent
import com.quabelio.qckj.utils.InstrumentationProxy
import com.quabelio.qckj.utils.SzlmUtil
import com.zaldadex.service.ServiceGenerator
import com.zaldadex.service.config.NetWorkManager

import org.greenrobot.eventbus.EventBus

import unnamed.AdPositionRequestCounter

class MyApplication : App() {
    override fun init() {
        SzlmUtil.init(this)
        NetWorkManager.initNetworkConfig(NetworkConfig())
        ServiceGenerator.init(context)
        CsjContentSDK.init(this)
        LocationUtils.firstRun()
        PlaceIdManager.getInstance().init(this);
        AdPositionRequestCounter.init(this)

        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(p0: Activity, p1: Bundle?) {
            }

            override fun onActivityStarted(p0: Activity) {
            }

            override fun onActivityResumed(p0: Activity) {
                // The flag makes events fire only on a change of state. When one activity opens
                // another, the first activity's pause posts false and the second's resume then
                // posts true, so moving between screens inside the app produces a false/true pair.
                if (!isForeground) {
                    isForeground = true
                    EventBus.getDefault().post(AppForegroundEvent(true))
                }
            }

            override fun onActivityPaused(p0: Activity) {
                if (isForeground) {
                    isForeground = false
                    EventBus.getDefault().post(AppForegroundEvent(false))
                }
            }

            override fun onActivityStopped(p0: Activity) {
            }

            override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
            }

            override fun onActivityDestroyed(p0: Activity) {
            }
        })
    }

    /**
     * Starts false, so the first activity to resume posts a true event.
     */
    private var isForeground = false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so the proxy is installed before any activity is
        // launched.
        hookStartActivity() // 在这里安装代理
    }

    /**
     * 通过反射拦截 Activity 启动
     */
    private fun hookStartActivity() {
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val sCurrentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread")
            sCurrentActivityThreadField.isAccessible = true
            // sCurrentActivityThread is a static field, so it is read with a null receiver.
            val activityThread = sCurrentActivityThreadField.get(null)

            val mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation")
            mInstrumentationField.isAccessible = true
            // The current instance is handed to the proxy before it is replaced.
            val originalInstrumentation = mInstrumentationField.get(activityThread) as Instrumentation

            // 创建代理
            val proxy = InstrumentationProxy(originalInstrumentation)

            // 替换为代理
            mInstrumentationField.set(activityThread, proxy)

        } catch (e: Throwable) {
            // Any failure is only printed. The replacing set is the last step, so after a failure
            // the original Instrumentation stays in use.
            e.printStackTrace()
        }
    }
}
