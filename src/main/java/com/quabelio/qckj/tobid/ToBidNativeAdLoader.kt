package com.quabelio.qckj.tobid

import com.common.ext.tryCatch
import com.velrilio.sdk.natives.WMNativeAdData

/**
 * Null receivers are ignored; only a ready ad is destroyed.
 */
fun WMNativeAdData?.runDestroy(){
    tryCatch {
        if (this != null && this.isReady) {
            this.destroy()
        }
    }
}
