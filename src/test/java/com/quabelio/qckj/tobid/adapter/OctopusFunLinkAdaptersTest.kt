package com.quabelio.qckj.tobid.adapter

import com.velrilio.sdk.banner.WMBannerAdListener
import com.velrilio.sdk.banner.WMBannerAdRequest
import com.velrilio.sdk.banner.WMBannerView
import com.velrilio.sdk.natives.WMNativeAd
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Octopus banner and the Octopus / FunLink native adapters, as the mediation settings name them for a placement. */
@RunWith(RobolectricTestRunner::class)
class OctopusFunLinkAdaptersTest : AdRecorder() {

    @Before
    fun setUp() {
        fun placement(adapter: String, slot: String) =
            """{"network":"n","adapter":"com.quabelio.qckj.tobid.adapter.$adapter","custom_info":"{\"placementId\":\"$slot\"}","bidding_type":1}"""
        start("""{"placements":{"banner":${placement("octopus.OctopusBannerLoader", "oct_banner_120")},
            "banner_fail":${placement("octopus.OctopusBannerLoader", "fail_banner")},
            "octopus":${placement("octopus.OctopusNativeLoader", "oct_native_90")},"funlink":${placement("funlink.FunLinkNativeLoader", "fl_native_70")}}}""")
    }

    private fun banner(placement: String) {
        root.addView(WMBannerView(activity).apply { setAdListener(rec<WMBannerAdListener>()); loadAd(WMBannerAdRequest(placement, null, null)) })
        idle()
    }

    @Test
    fun octopusBannerShowsWithBidPrice() {
        banner("banner")
        tap("octopus_ad")
        tap("octopus_close")
        assertEquals(listOf("onAdLoadSuccess", "onAdShown 120", "onAdClicked 120", "onAdClosed 120"), events)
    }

    @Test
    fun failingOctopusBannerReportsLoadFailure() {
        banner("banner_fail")
        assertEquals(listOf("onAdLoadError 20001"), events)
    }

    private fun express(placement: String, ad: String, close: String) {
        val loader = WMNativeAd(activity, WMNativeAdRequest(placement, null, 1, null))
        loader.loadAd(rec<WMNativeAd.NativeAdLoadListener>())
        idle()
        loader.nativeADDataList.single().apply {
            setInteractionListener(rec<WMNativeAdData.NativeAdInteractionListener>())
            setDislikeInteractionCallback(activity, rec<WMNativeAdData.DislikeInteractionCallback>())
            render()
            idle()
            root.addView(expressAdView)
        }
        idle()
        tap(ad)
        tap(close)
    }

    @Test
    fun octopusNativeRendersThroughExpressAdData() {
        express("octopus", "octopus_ad", "octopus_close")
        assertEquals(listOf("onFeedAdLoad", "onADRenderSuccess 90", "onADExposed 90", "onADClicked 90", "onSelected"), events)
    }

    @Test
    fun funLinkNativeRendersThroughExpressAdData() {
        express("funlink", "funlink_ad", "funlink_close")
        assertEquals(listOf("onFeedAdLoad", "onADRenderSuccess 70", "onADExposed 70", "onADClicked 70", "onSelected"), events)
    }
}
