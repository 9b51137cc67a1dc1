/*
 * Checks the Octopus and FunLink loader classes as the mediation settings name them, passed to
 * start() as placements JSON. The banner cases go through the app's BannerAdSdk and through a
 * direct WMBannerView. The native cases load one WMNativeAd item, render it, add its express view
 * and tap the ad and close tags. Every callback lands in events, and the logged eCPM matches the
 * number in each slot name (120, 90, 70, 60).
 */
package com.quabelio.qckj.tobid.adapter

import com.common.utils.adFilter.PlaceType
import com.quabelio.qckj.ad.BannerAdSdk
import com.quabelio.qckj.ad.listener.BannerListener
import com.velrilio.sdk.banner.WMBannerAdListener
import com.velrilio.sdk.banner.WMBannerAdRequest
import com.velrilio.sdk.banner.WMBannerView
import com.velrilio.sdk.natives.WMNativeAd
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Octopus banner and the Octopus / FunLink native adapters, as the mediation settings name them for a placement. */
@RunWith(RobolectricTestRunner::class)
class OctopusFunLinkAdaptersTest : AdRecorder() {

    /**
     * The adapter is the full class name under this package; custom_info is a JSON string holding
     * an escaped placementId, the slot the loader receives.
     */
    private fun placement(adapter: String, slot: String) =
        """{"network":"n","adapter":"com.quabelio.qckj.tobid.adapter.$adapter","custom_info":"{\"placementId\":\"$slot\"}","bidding_type":1}"""

    /** The app's banner call (BannerAdSdk, on the banner place id of the app's place-id list) with an Octopus placement behind it. */
    private fun banner(slot: String) {
        // The placement key is mapped to the banner type by place(), so BannerAdSdk resolves to
        // this loader.
        start("""{"placements":{"octopus_banner":${placement("octopus.OctopusBannerLoader", slot)}}}""")
        place(PlaceType.BANNER, "octopus_banner")
        // Width 320 and height -1 are passed as given.
        BannerAdSdk(activity).loadAd(activity, "banner", container, 320, -1, object : BannerListener() {
            override fun loadSuccess() { events += "loadSuccess" }
            override fun show() { events += "show" }
            override fun close() { events += "close" }
            override fun onError(code: Int?, msg: String?) { events += "onError $code" }
        })
        idle()
    }

    @Test
    fun octopusBannerShowsThroughTheAppsBannerCall() {
        banner("oct_banner_120")
        tap("octopus_ad")
        tap("octopus_close")
        assertEquals(listOf("loadSuccess", "show", "close"), events)
    }

    @Test
    fun failingOctopusBannerReportsLoadFailure() {
        // The fail_banner slot makes the loader fail, which BannerAdSdk reports as error code
        // 20001.
        banner("fail_banner")
        assertEquals(listOf("onError 20001"), events)
    }

    @Test
    fun octopusBannerBidsItsPrice() {
        start("""{"placements":{"b":${placement("octopus.OctopusBannerLoader", "oct_banner_120")}}}""")
        // BannerAdSdk is bypassed here, so the recording proxy sees the raw listener calls with
        // the eCPM of 120.
        container.addView(WMBannerView(activity).apply { setAdListener(rec<WMBannerAdListener>()); loadAd(WMBannerAdRequest("b", null, null)) })
        idle()
        assertEquals(listOf("onAdLoadSuccess", "onAdShown 120"), events)
    }

    private fun express(placement: String, ad: String, close: String) {
        start("""{"placements":{"octopus":${placement("octopus.OctopusNativeLoader", "oct_native_90")},"funlink":${placement("funlink.FunLinkNativeLoader", "fl_native_70")},
            "funlink_image":${placement("funlink.FunLinkNativeLoader", "img_native_60")}}}""")
        // One ad is requested, so single() below expects exactly one item.
        val loader = WMNativeAd(activity, WMNativeAdRequest(placement, null, 1, null))
        loader.loadAd(rec<WMNativeAd.NativeAdLoadListener>())
        idle()
        loader.nativeADDataList.single().apply {
            setInteractionListener(rec<WMNativeAdData.NativeAdInteractionListener>())
            setDislikeInteractionCallback(activity, rec<WMNativeAdData.DislikeInteractionCallback>())
            // Rendered before the express view is added to the container.
            render()
            idle()
            container.addView(expressAdView)
        }
        idle()
        // Tapping the ad tag produces onADClicked, and tapping the close tag goes through the
        // dislike callback as onSelected.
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

    @Test
    fun funLinkImageAdRendersWithoutAVideo() {
        // An image slot with no video reports the same sequence of events at its own price of 60.
        express("funlink_image", "funlink_ad", "funlink_close")
        assertEquals(listOf("onFeedAdLoad", "onADRenderSuccess 60", "onADExposed 60", "onADClicked 60", "onSelected"), events)
    }
}
