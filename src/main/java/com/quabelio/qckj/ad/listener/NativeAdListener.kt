/*
 * Callback base for native ads; every method is open with an empty body, so subclasses override
 * only the events they need.
 */
package com.quabelio.qckj.ad.listener

import android.view.View
import com.velrilio.sdk.natives.WMNativeAdData

open class NativeAdListener {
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

    open fun onExposure() {

    }

    open fun onLoadSuccess(view: View?) {

    }

    open fun onLoadFail() {

    }
}
