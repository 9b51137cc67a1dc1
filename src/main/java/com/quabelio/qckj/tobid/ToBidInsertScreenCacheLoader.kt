/*
 * Starts an interstitial load for a position and reports the outcome through the listener without
 * showing the ad. On a load success the WMInterstitialAd itself goes to listener.loadSuccess, so
 * the caller keeps it and decides when to show it. Load errors go to onError with the SDK code and
 * message, and a close goes to close. showAd and onDestroy have no body here.
 */
package com.quabelio.qckj.tobid

import android.app.Activity
import com.quabelio.qckj.ad.impl.ThirdInsertScreenLoader
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.interstitial.WMInterstitialAd
import com.velrilio.sdk.interstitial.WMInterstitialAdListener
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest
import com.velrilio.sdk.models.AdInfo

class ToBidInsertScreenCacheLoader:ThirdInsertScreenLoader() {
    override fun loadAd(activity: Activity, posId: String, listener: InsertScreenListener?) {
        // A new ad object is made on every call; only the placement ID is filled into the request.
        val interstitialAd = WMInterstitialAd(activity, WMInterstitialAdRequest(posId, "", null))
        // The listener is attached before loadAd below, so every callback of this load reaches it.
        interstitialAd.setInterstitialAdListener(object : WMInterstitialAdListener {


            override fun onInterstitialAdLoadError(error: WindMillError?, p1: String?) {
                listener?.onError(error?.errorCode,error?.message)
            }

            override fun onInterstitialAdPlayStart(p0: AdInfo?) {

            }

            override fun onInterstitialAdPlayEnd(p0: AdInfo?) {

            }

            override fun onInterstitialAdPlayError(p0: WindMillError?, p1: String?) {

            }

            override fun onInterstitialAdClicked(p0: AdInfo?) {

            }

            override fun onInterstitialAdClosed(p0: AdInfo?) {
                listener?.close()
            }

            override fun onInterstitialAdLoadSuccess(p0: String?) {
                listener?.loadSuccess(interstitialAd)
            }
        })
        if (!interstitialAd.isReady) {
            interstitialAd.loadAd()
        }
    }

    override fun showAd(activity: Activity, listener: InsertScreenListener?) {

    }

    override fun onDestroy() {

    }
}
