/*
 * Holds one process-wide flag for whether the mediation SDK started and gates splash loading on
 * it. init tries the start only while the flag is false, so a failed start is tried again on the
 * next init call, and after a success later calls go straight to the callback. startSplash hands
 * code -1 to the listener's onError instead of loading when the flag is false.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.listener.SplashListener
import com.quabelio.qckj.tobid.SplashAdListener
import com.velrilio.sdk.WMAdConfig
import com.velrilio.sdk.WMCustomController
import com.velrilio.sdk.WindMillAd
import com.velrilio.sdk.splash.WMSplashAd
import com.velrilio.sdk.splash.WMSplashAdRequest

/**
 * The one entry point to the mediation SDK. Every *AdSdk checks isInitSuccess before it loads.
 */
object ThirdAdSdk {

    private var mInitSuccess = false

    /**
     * Starts the SDK once; the callback runs whether or not the start succeeded.
     */
    fun init(context: Context, appId: String, callback: () -> Unit) {
        if (!mInitSuccess) {
            // getDevOaid reads SPUtils on every call rather than once here, so an OAID saved after
            // init still reaches later calls.
            mInitSuccess = WindMillAd.sharedAds().startWithAppId(context, appId, WMAdConfig(object : WMCustomController() {
                // The OAID that SplashActivity saved from Shuzilm
                override fun getDevOaid(): String? = SPUtils.getString("KEY_OAID")
            }, true))
            LogUtil.d("广告SDK初始化 $mInitSuccess")
        }
        callback()
    }

    fun isInitSuccess(): Boolean = mInitSuccess

    fun startSplash(activity: Activity, posId: String, container: ViewGroup, listener: SplashListener) {
        if (!mInitSuccess) {
            LogUtil.e("初始化失败")
            listener.onError(-1, "初始化失败")
            return
        }
        WMSplashAd(activity, WMSplashAdRequest(posId, "", null), SplashAdListener(listener)).loadAdAndShow(container)
    }

    fun requestPermission(activity: Activity) {
        WindMillAd.requestPermission(activity)
    }
}
