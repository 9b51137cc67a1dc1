/*
 * Loads native ad data without rendering it. Each loadAd builds a new request and WMNativeAd, and
 * on success hands the whole loaded data list to listener.loadSuccess, leaving display to the
 * caller. Failures go to listener.onError, and error 102006 also increments Const.GDT_ERROR_TIMES.
 * mNativeAd and adDataList hold the objects of the latest load.
 */
package com.quabelio.qckj.tobid

import android.app.Activity
import android.view.ViewGroup
import com.common.ext.getPx
import com.common.ext.tryCatch
import com.common.utils.Const
import com.quabelio.qckj.ad.impl.ThirdNativeAdLoader
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.natives.WMNativeAd
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRequest

class ToBidNativeAdNewLoader:ThirdNativeAdLoader() {
    var mNativeAd: WMNativeAd? = null
    var adDataList:MutableList<WMNativeAdData>? =null

    override fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: NativeAdListener?
    ) {

tryCatch  {
    val options: MutableMap<String, Any> = HashMap()

    options["ad_key_width"] = getPx(width)
    // 高度为 -1 时交给 SDK 自适应
    if (height == -1) {
        options["ad_key_height"] = 0
    } else {
        options["ad_key_height"] = getPx(height)
    }
    val request =
        WMNativeAdRequest(posId, "", 1, options)

    // Unlike ToBidNativeAdLoader, no instance is reused per posId; every call starts from a fresh
    // ad object.
    mNativeAd = WMNativeAd(context, request)




        mNativeAd?.loadAd(object : WMNativeAd.NativeAdLoadListener {
            override fun onError(error: WindMillError?, msg: String?) {
                // Either match counts: the numeric code or the message text containing 102006.
                if(error?.message?.contains("102006") == true||error?.errorCode == 102006){
                    Const.GDT_ERROR_TIMES++
                }
                listener?.onError(error?.errorCode, error?.message)
            }

            override fun onFeedAdLoad(adId: String?) {
                // The loaded list is kept in adDataList; a null or empty list is reported as
                // an error, not a success.
                adDataList = mNativeAd?.nativeADDataList
                if(adDataList != null && adDataList!!.size>0 ){
                    listener?.loadSuccess(adDataList!!)
                }else{
                    listener?.onError(null,"ad list is empty")
                }

            }
        })
}

    }

    override fun onDestroy() {
    }
}
