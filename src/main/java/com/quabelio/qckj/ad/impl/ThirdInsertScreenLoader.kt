/*
 * Interstitial contract with loading and showing as separate calls; unlike the banner and reward
 * bases it observes no lifecycle, so its owner must call onDestroy itself.
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import com.quabelio.qckj.ad.listener.InsertScreenListener

abstract class ThirdInsertScreenLoader {
    abstract fun loadAd(activity: Activity, posId: String, listener: InsertScreenListener? = null)

    abstract fun showAd(activity: Activity, listener: InsertScreenListener? = null)

    abstract fun onDestroy()
}
