/*
 * Loads an Octopus banner for the velrilio mediation SDK. loadAd reads placementId from the JSON
 * in serverExtra's custom_info entry and creates a BannerAd whose listener reports the result.
 * When the ad loads, the response is bound into a new FrameLayout, which getBannerView then
 * returns and isReady checks. Click, exposure, close and render-failure events are forwarded to
 * the matching callBanner* methods.
 */
package com.quabelio.qckj.tobid.adapter.octopus

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.common.utils.LogUtil
import com.octopus.ad.BannerAd
import com.octopus.ad.BannerAdListener
import com.octopus.ad.NativeAdResponse
import com.octopus.ad.internal.nativead.NativeAdEventListener
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomBannerAdapter
import com.velrilio.sdk.models.BidPrice
import org.json.JSONObject

class OctopusBannerLoader : WMCustomBannerAdapter() {

    private var mBannerAd: BannerAd? = null

    private var mBannerView: View? = null

    override fun getBannerView(): View? = mBannerView

    override fun loadAd(context: Activity, localExtra: MutableMap<String, Any>?, serverExtra: MutableMap<String, Any>?) {
        try {
            // Throws when serverExtra is null, custom_info is missing or not a String, or the JSON
            // is malformed, and the catch below reports that as a load failure with code -1; a
            // JSON with no placementId yields an empty string, which the next check rejects.
            var placementId = JSONObject(serverExtra?.get("custom_info") as String).optString("placementId")
            if (placementId.isEmpty()) {
                callLoadFail(WMAdapterError(-1, "代码位ID不合法"))
                return
            }
            mBannerAd = BannerAd(context, placementId, object : BannerAdListener {
                override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {
                    // The view is created only inside onAdLoaded, so a failed load leaves
                    // mBannerView null and isReady false.
                    val bannerView = FrameLayout(context)
                    nativeAdResponse.bindView(bannerView, object : NativeAdEventListener {
                        override fun onADExposed() = callBannerAdShow()

                        override fun onAdClick() = callBannerAdClick()

                        override fun onAdClose() = callBannerAdClosed()

                        override fun onAdRenderFailed(error: Int) = callBannerAdShowError(WMAdapterError(error, "render failed"))
                    })
                    mBannerView = bannerView
                    // In client bidding, the response price is reported as a string before
                    // callLoadSuccess, so the bid arrives ahead of the load result.
                    if (isClientBidding()) {
                        callLoadBiddingSuccess(BidPrice(nativeAdResponse.price.toString()))
                    }
                    callLoadSuccess()
                }

                override fun onAdFailed(errorCode: Int) {
                    callLoadFail(WMAdapterError(errorCode, "onAdFailed"))
                }

            })
            mBannerAd?.openAdInNativeBrowser(true)
            mBannerAd?.loadAd()
        } catch (e: Throwable) {
            LogUtil.e("FunLinkBannerLoader  " + e.message)
            callLoadFail(WMAdapterError(-1, e.message.toString()))
        }

    }

    private fun isClientBidding(): Boolean {
        // Only biddingType 1 counts as client bidding; any other value skips the price report.
        return biddingType == 1
    }


    override fun isReady(): Boolean {
        return mBannerView != null
    }

    override fun destroyAd() {
        mBannerAd?.destroy()
    }
}
