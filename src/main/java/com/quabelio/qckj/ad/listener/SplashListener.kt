/*
 * No-op callback base for splash ads; omitted arguments default to zero and an empty string.
 */
package com.quabelio.qckj.ad.listener

import com.velrilio.sdk.models.AdInfo

open class SplashListener {
    open fun onError(errorCode: Int? = 0, errorMessage: String? = "") {

    }

    open fun onAdLoaded(adInfo: AdInfo?) {

    }

    open fun close(closeType: Int? = 0) {

    }
}
