/*
 * Forwards splash ad events from the ad SDK to the app's SplashListener. Only a presented splash
 * reaches onAdLoaded, along with its AdInfo. A load failure and a closed splash both end in
 * close().
 */
package com.quabelio.qckj.tobid

import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.SplashListener
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.splash.IWMSplashEyeAd
import com.velrilio.sdk.splash.WMSplashAdListener

class SplashAdListener(val listener: SplashListener) : WMSplashAdListener {

    /**
     * A finished load is only logged, so the caller hears nothing until the splash is actually
     * presented.
     */
    override fun onSplashAdSuccessLoad(placementId: String?) {
        LogUtil.d("onSplashLoadSuccess >>>>>>>> $placementId")

    }

    override fun onSplashAdSuccessPresent(adInfo: AdInfo?) {
        LogUtil.d("onSplashAdSuccessPresent >>>>>>>> $adInfo")
        listener.onAdLoaded(adInfo)
    }

    override fun onSplashAdFailToLoad(error: WindMillError?, p1: String?) {
        LogUtil.e("onSplashLoadFail >>>>>>>> ${error?.errorCode}  ${error?.message}")
        listener.close()
    }

    override fun onSplashClosed(adInfo: AdInfo?, iWMSplashEyeAd: IWMSplashEyeAd?) {
        LogUtil.d("onSplashAdClose >>>>>>>>")
        listener.close()
    }

    override fun onSplashAdClicked(adInfo: AdInfo?) {

    }

}
