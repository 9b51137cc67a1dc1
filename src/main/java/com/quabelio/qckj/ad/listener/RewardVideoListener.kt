/*
 * Callback base for reward videos with no-op defaults; onError and onADPlayError default code to
 * null and msg to an empty string when omitted.
 */
package com.quabelio.qckj.ad.listener

import com.velrilio.sdk.reward.WMRewardAd

open class RewardVideoListener {
    open fun loadSuccess(rewardAd: WMRewardAd) {

    }
    open fun loadSuccess() {

    }

    open fun onRewardArrived(json: String) {

    }

    open fun onADExposed() {

    }

    open fun onError(code: Int? = null, msg: String? = "") {

    }

    open fun onADPlayError(code: Int? = null, msg: String? = "") {

    }

    open fun onClick(json: String?) {

    }

    open fun close() {

    }
}
