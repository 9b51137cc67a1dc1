/*
 * Adapts a FunLink native ad to the mediation SDK's custom native adapter. loadAd reads
 * placementId from the server's custom_info JSON, loads one ad and wraps it in
 * FunLinkExpressAdData. It then reports success, first offering the ad's eCPM as a bid when
 * bidding. The list it fills is what getNativeAdDataList returns and isReady checks.
 */
package com.quabelio.qckj.tobid.adapter.funlink

import android.content.Context
import com.common.utils.LogUtil
import com.fl.saas.api.mixNative.NativeAd
import com.fl.saas.config.exception.YdError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.models.BidPrice
import com.velrilio.sdk.natives.WMNativeAdData
import org.json.JSONObject

/** Custom native adapter: each FunLink ad goes to the app as a FunLinkExpressAdData. */
class FunLinkNativeLoader : WMCustomNativeAdapter() {

    private val mAdDataList = mutableListOf<WMNativeAdData>()

    override fun loadAd(context: Context, localExtra: MutableMap<String, Any>?, serverExtra: MutableMap<String, Any>?) {
        try {
            // custom_info must be a JSON string; if it is absent or not JSON, the cast or the
            // parser throws and the catch below reports a load failure with code -1.
            val placementId = JSONObject(serverExtra?.get("custom_info") as String).optString("placementId")
            if (placementId.isEmpty()) {
                callLoadFail(WMAdapterError(-1, "代码位ID不合法"))
                return
            }
            NativeAd.load(context, placementId, object : NativeAd.LoadListener {
                override fun onAdLoaded(ad: NativeAd) {
                    // Cleared first so the list only ever holds the ad from the latest load.
                    mAdDataList.clear()
                    mAdDataList.add(FunLinkExpressAdData(context, ad, this@FunLinkNativeLoader))
                    // With bidding type 1 the ad's eCPM is reported as the bid price before the
                    // ordinary load success.
                    if (biddingType == 1) {
                        callLoadBiddingSuccess(BidPrice(ad.ecpm.toString()))
                    }
                    callLoadSuccess(mAdDataList)
                }

                override fun onAdFailed(error: YdError) {
                    callLoadFail(WMAdapterError(error.code, error.msg))
                }
            })
        } catch (e: Throwable) {
            LogUtil.e("FunLinkNativeLoader  " + e.message)
            callLoadFail(WMAdapterError(-1, e.message.toString()))
        }
    }

    override fun getNativeAdDataList(): MutableList<WMNativeAdData> = mAdDataList

    override fun isReady(): Boolean = mAdDataList.isNotEmpty()

    override fun destroyAd() {
        mAdDataList.forEach { it.destroy() }
    }
}
