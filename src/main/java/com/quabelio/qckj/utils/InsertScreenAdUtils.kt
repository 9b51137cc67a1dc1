/*
 * Lets callers load and show an interstitial ad in one call, each method casting the given
 * activity to AppCompatActivity to get the InsertScreenAdSdk instance.
 */
package com.quabelio.qckj.utils

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.ad.listener.InsertScreenListener

object InsertScreenAdUtils {

    /**
     * 显示插屏广告
     */
    fun showNormal(
        activity: FragmentActivity,
    ) {
        // The cast throws ClassCastException unless the activity is an AppCompatActivity.
        InsertScreenAdSdk.getInstance(activity as AppCompatActivity).loadAndShowAd(activity, "BuildConfig.adDraw")
    }

    /**
     * 展示激励插屏广告
     */
    fun showRewardAd(
        activity: Activity,
        listener: InsertScreenListener
    ) {
        InsertScreenAdSdk.getInstance(activity as AppCompatActivity)
            .loadAndShowAd(activity, "BuildConfig.adDraw", listener)
    }

    /**
     * 展示激励插屏广告
     */
    fun showElseRewardAd(
        activity: Activity,
        listener: InsertScreenListener
    ) {
        // The instance comes from the given activity, but the ad is shown on the activity
        // ActivityUtils reports as topmost, under another slot string.
        InsertScreenAdSdk.getInstance(activity as AppCompatActivity)
            .loadAndShowAd(ActivityUtils.getTopActivity(), "BuildConfig.adDraw1", listener)
    }
}
