/*
 * Callback base for interstitial ads whose open methods default to no-ops; onClick is final, so
 * subclasses cannot override it.
 */
package com.quabelio.qckj.ad.listener

import com.velrilio.sdk.interstitial.WMInterstitialAd

open class InsertScreenListener {
    open fun loadSuccess() {

    }
    open fun loadSuccess(interstitialAd: WMInterstitialAd?) {

    }
    open fun onRewardArrived(json: String) {

    }
    open fun close() {

    }

    open fun onError(code: Int? = null, msg: String? = "") {

    }

    fun onClick() {

    }
}
