/*
 * Adapts an Octopus native ad to the mediation SDK's custom native adapter. loadAd reads
 * placementId from the server's custom_info JSON, creates and starts a NativeAd, and wraps each
 * response in OctopusExpressAdData. It reports the response price as the bid when bidding, then
 * reports success. The list it fills backs getNativeAdDataList and isReady.
 */
package com.quabelio.qckj.tobid.adapter.octopus

import android.content.Context
import com.common.utils.LogUtil
import com.octopus.ad.NativeAd
import com.octopus.ad.NativeAdListener
import com.octopus.ad.NativeAdResponse
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.models.BidPrice
import com.velrilio.sdk.natives.WMNativeAdData
import org.json.JSONObject

/** Custom native adapter: each Octopus response goes to the app as an OctopusExpressAdData. */
class OctopusNativeLoader : WMCustomNativeAdapter() {

    private var mNativeAd: NativeAd? = null

    private val mAdDataList = mutableListOf<WMNativeAdData>()

    override fun loadAd(context: Context, localExtra: MutableMap<String, Any>?, serverExtra: MutableMap<String, Any>?) {
        try {
            // A missing or non-JSON custom_info makes the cast or the parser throw, which the
            // catch below turns into a load failure with code -1.
            val placementId = JSONObject(serverExtra?.get("custom_info") as String).optString("placementId")
            if (placementId.isEmpty()) {
                callLoadFail(WMAdapterError(-1, "代码位ID不合法"))
                return
            }
            // Kept in mNativeAd so destroyAd can release it; creating it only registers the
            // listener, and loading starts with the loadAd call below.
            mNativeAd = NativeAd(context, placementId, object : NativeAdListener {
                override fun onAdLoaded(response: NativeAdResponse) {
                    // Cleared first so the list holds only the newest response.
                    mAdDataList.clear()
                    mAdDataList.add(OctopusExpressAdData(context, response, this@OctopusNativeLoader))
                    if (biddingType == 1) {
                        callLoadBiddingSuccess(BidPrice(response.price.toString()))
                    }
                    callLoadSuccess(mAdDataList)
                }

                // The SDK gives only a numeric code, so the message is always the fixed text
                // onAdFailed.
                override fun onAdFailed(errorCode: Int) {
                    callLoadFail(WMAdapterError(errorCode, "onAdFailed"))
                }
            })
            mNativeAd?.loadAd()
        } catch (e: Throwable) {
            LogUtil.e("OctopusNativeLoader  " + e.message)
            callLoadFail(WMAdapterError(-1, e.message.toString()))
        }
    }

    override fun getNativeAdDataList(): MutableList<WMNativeAdData> = mAdDataList

    override fun isReady(): Boolean = mAdDataList.isNotEmpty()

    /**
     * Releases the NativeAd created by the last loadAd, if there was one.
     */
    override fun destroyAd() {
        mNativeAd?.destroy()
    }
}
