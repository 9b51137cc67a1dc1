package com.quabelio.qckj.ad.listener

import com.velrilio.sdk.natives.WMNativeAdData

open class NativeAdListener {
    /**
     * Entries may be null; all callbacks default to no-ops.
     */
    open fun loadSuccess(list: List<WMNativeAdData?>) {

    }
    open fun onRewardArrived(json: String) {

    }
    open fun close() {

    }

    open fun onError(code: Int? = null, msg: String? = "") {

    }

    open fun show() {

    }
}
