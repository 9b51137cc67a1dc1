/*
 * Robolectric tests that load each ad format through the mediation SDK with Evvitra as the
 * network, then tap, wait and compare the callback events AdRecorder has recorded. startWithKey
 * first gives the Evvitra SDK its slot settings, then starts the mediation with one network and
 * placements that name the Evvitra adapters. The slots set a bid price, a failure code or a cached
 * flag, so each test picks its case by placement name. Two shadows collect win prices in wins for
 * the auction test.
 */
package cn.evvitra.ad.tobid.adapter

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert
import cn.evvitra.ad.inland.core.feed.EvvitraFeedAd
import cn.evvitra.ad.inland.core.init.EvvitraSDk
import cn.evvitra.ad.inland.core.reward.EvvitraRewardedVideoAd
import com.quabelio.qckj.tobid.adapter.AdRecorder
import com.velrilio.sdk.banner.WMBannerAdListener
import com.velrilio.sdk.banner.WMBannerAdRequest
import com.velrilio.sdk.banner.WMBannerView
import com.velrilio.sdk.interstitial.WMInterstitialAd
import com.velrilio.sdk.interstitial.WMInterstitialAdListener
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest
import com.velrilio.sdk.natives.WMNativeAd
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRequest
import com.velrilio.sdk.reward.WMRewardAd
import com.velrilio.sdk.reward.WMRewardAdListener
import com.velrilio.sdk.reward.WMRewardAdRequest
import com.velrilio.sdk.splash.WMSplashAd
import com.velrilio.sdk.splash.WMSplashAdListener
import com.velrilio.sdk.splash.WMSplashAdRequest
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The win notices the Evvitra SDK hears from its native ads. */
private val wins = mutableListOf<Double>()

/**
 * Robolectric shadow that records the win price instead of running the real method; it is active
 * only in the test whose Config lists it.
 */
@Implements(EvvitraNativeAdvert::class, isInAndroidSdk = false)
class ShadowEvvitraNativeAdvert {
    @Implementation
    fun notifyWinPrice(price: Double, source: EvvitraBidderSource) { wins += price }
}

/**
 * Does the same for feed ads, so both native paths add to wins.
 */
@Implements(EvvitraFeedAd::class, isInAndroidSdk = false)
class ShadowEvvitraFeedAd {
    @Implementation
    fun notifyWinPrice(price: Double, source: EvvitraBidderSource) { wins += price }
}

/** Each Evvitra format loads through its adapter, as the mediation settings name it for a placement. */
@RunWith(RobolectricTestRunner::class)
class EvvitraToBidAdaptersTest : AdRecorder() {

    /**
     * Every test starts with the network configured with app key k1.
     */
    @Before
    fun setUp() = startWithKey("k1")

    private fun startWithKey(appKey: String) {
        val prefix = "cn.evvitra.ad.tobid.adapter.EvvitraToBid"
        // Builds one placement's JSON. custom_info is embedded as a JSON string, so nested JSON
        // needs escaped quotes, as in the banner's width of 320.
        fun placement(adapter: String, slot: String, info: String = "") =
            """{"network":"evvitra","adapter":"$prefix$adapter","placementId":"$slot","custom_info":"$info","bidding_type":1}"""
        // ev_ad bids 8.5, ev_fail fails with code 40020 and message "no fill", ev_cached bids 8.5
        // and is flagged cached, and ev_wm names a source adapter and source slot instead of a
        // price.
        EvvitraSDk.setSettings("""{"slots":{"ev_ad":{"ecpm":8.5},"ev_fail":{"error_code":"40020","error_msg":"no fill"},"ev_cached":{"ecpm":8.5,"cached":true},
            "ev_wm":{"source":"cn.evvitra.ad.inland.wm.EvvitraWmSplashAdapter","source_slot":"wm_splash_300"}}}""")
        // The init class and the app id and key reach the network through its custom_info; appKey
        // lets a test restart the mediation with another key.
        start("""{"networks":{"evvitra":{"init":"${prefix}InitManager","custom_info":"{\"app_id\":\"a1\",\"app_key\":\"$appKey\"}"}},"placements":{
            "splash":${placement("SplashAdapter", "ev_ad")},"wm":${placement("SplashAdapter", "ev_wm")},
            "banner":${placement("BannerAdapter", "ev_ad", "{\\\"w\\\":320}")},"inter":${placement("InterstitialAdapter", "ev_ad")},
            "reward":${placement("RewardVideoAdapter", "ev_ad")},"reward_fail":${placement("RewardVideoAdapter", "ev_fail")},
            "reward_cached":${placement("RewardVideoAdapter", "ev_cached")},"inter_cached":${placement("InterstitialAdapter", "ev_cached")},
            "feed":${placement("NativeAdapter", "ev_ad", "{}")},"native":${placement("NativeAdapter", "ev_ad", "{\\\"native_express\\\":\\\"1\\\"}")}}}""")
    }

    /**
     * Loads and shows the splash in the container, lets queued work run, then taps the ad view and
     * the close view named by the arguments.
     */
    private fun splash(placement: String, ad: String, close: String) {
        WMSplashAd(activity, WMSplashAdRequest(placement, null, null), rec<WMSplashAdListener>()).loadAdAndShow(container)
        idle()
        tap(ad)
        tap(close)
    }

    @Test
    fun splashShowsWithBidPrice() {
        splash("splash", "evvitra_ad", "evvitra_close")
        // Every event after the load carries the ev_ad bid of 8.5.
        assertEquals(listOf("onSplashAdSuccessLoad", "onSplashAdSuccessPresent 8.5", "onSplashAdClicked 8.5", "onSplashClosed 8.5"), events)
    }

    @Test
    fun splashShowsThroughWangMaiSource() {
        splash("wm", "wm_splash", "wm_splash_skip")
        // Here the events carry 300.0 instead of the ev_ad price, and the taps go to the source's
        // own ad and skip views.
        assertEquals(listOf("onSplashAdSuccessLoad", "onSplashAdSuccessPresent 300.0", "onSplashAdClicked 300.0", "onSplashClosed 300.0"), events)
    }

    @Test
    fun bannerShowsInItsView() {
        container.addView(WMBannerView(activity).apply { setAdListener(rec<WMBannerAdListener>()); loadAd(WMBannerAdRequest("banner", null, null)) })
        idle()
        // Tapping the ad and then its close must add clicked and closed, in that order, after
        // shown.
        tap("evvitra_ad")
        tap("evvitra_close")
        assertEquals(listOf("onAdLoadSuccess", "onAdShown 8.5", "onAdClicked 8.5", "onAdClosed 8.5"), events)
    }

    @Test
    fun interstitialShowsOverTheActivity() {
        val ad = WMInterstitialAd(activity, WMInterstitialAdRequest("inter", null, null)).apply { setInterstitialAdListener(rec<WMInterstitialAdListener>()); loadAd() }
        idle()
        // show runs only after idle has let the load finish, and the second idle lets the ad
        // appear before it is tapped.
        ad.show(activity, null)
        idle()
        tap("evvitra_ad")
        tap("evvitra_close")
        assertEquals(listOf("onInterstitialAdLoadSuccess", "onInterstitialAdPlayStart 8.5", "onInterstitialAdClicked 8.5",
            "onInterstitialAdPlayEnd 8.5", "onInterstitialAdClosed 8.5"), events)
    }

    @Test
    fun rewardVideoRewardsOncePlayed() {
        val ad = WMRewardAd(activity, WMRewardAdRequest("reward", null, null)).apply { setRewardedAdListener(rec<WMRewardAdListener>()); loadAd() }
        idle()
        ad.show(activity, null)
        idle()
        tap("evvitra_ad")
        // Advancing by the video length lets playback end and the reward fire before the close
        // tap, giving play end, reward, then close.
        idle(EvvitraRewardedVideoAd.VIDEO_MS)
        tap("evvitra_close")
        assertEquals(listOf("onVideoAdLoadSuccess", "onVideoAdPlayStart 8.5", "onVideoAdClicked 8.5", "onVideoAdPlayEnd 8.5",
            "onVideoRewarded 8.5", "onVideoAdClosed 8.5"), events)
    }

    @Test
    fun failedLoadArrivesAsLoadFailure() {
        // Builds a rewarded ad for a placement, gives it a recorder and loads it at once.
        val reward = { p: String -> WMRewardAd(activity, WMRewardAdRequest(p, null, null)).apply { setRewardedAdListener(rec<WMRewardAdListener>()); loadAd() } }
        reward("reward_fail")
        startWithKey("")
        reward("reward")
        idle()
        // Each failure must arrive as a load error with its code: 40020 from the ev_fail slot
        // first, then 600201 for the working placement after the restart with the other key.
        assertEquals(listOf("onVideoAdLoadError 40020", "onVideoAdLoadError 600201"), events)
    }

    @Test
    fun adRenderedWithinItsLoadStaysReady() {
        val reward = WMRewardAd(activity, WMRewardAdRequest("reward_cached", null, null)).apply { setRewardedAdListener(rec<WMRewardAdListener>()); loadAd() }
        val inter = WMInterstitialAd(activity, WMInterstitialAdRequest("inter_cached", null, null)).apply { setInterstitialAdListener(rec<WMInterstitialAdListener>()); loadAd() }
        // No idle runs between loadAd and the checks, so the cached slot must make both ads ready
        // inside loadAd itself.
        assertEquals(listOf(true, true), listOf(reward.isReady, inter.isReady))
    }

    /**
     * single asserts that exactly one ad came back before recorders for interaction and dislike
     * are attached to it.
     */
    private fun native(placement: String): WMNativeAdData {
        val ad = WMNativeAd(activity, WMNativeAdRequest(placement, null, 1, null))
        ad.loadAd(rec<WMNativeAd.NativeAdLoadListener>())
        idle()
        return ad.nativeADDataList.single().apply {
            setInteractionListener(rec<WMNativeAdData.NativeAdInteractionListener>())
            setDislikeInteractionCallback(activity, rec<WMNativeAdData.DislikeInteractionCallback>())
        }
    }

    @Test
    fun nativeFeedAndSelfRenderAdsShowClickAndClose() {
        // The feed placement is shown as an express ad, so it is rendered and its express view is
        // added to the container.
        native("feed").apply { render(); container.addView(expressAdView) }
        idle()
        tap("evvitra_ad")
        tap("evvitra_close")
        val close = TextView(activity).also { container.addView(it) }
        // The native placement binds the container with empty click lists and the text view as its
        // dislike view. It must report exposure but no render success; clicking the container
        // gives onADClicked and clicking the text view gives onSelected.
        native("native").bindViewForInteraction(activity, container, listOf(), listOf(), close)
        idle()
        container.performClick()
        close.performClick()
        assertEquals(listOf("onFeedAdLoad", "onADRenderSuccess 8.5", "onADExposed 8.5", "onADClicked 8.5", "onSelected",
            "onFeedAdLoad", "onADExposed 8.5", "onADClicked 8.5", "onSelected"), events)
    }

    @Test
    fun feedAdWithoutAnActivityFailsOnce() {
        // An Application context instead of an activity must make the load fail with exactly one
        // onError -1.
        WMNativeAd(activity.application, WMNativeAdRequest("feed", null, 1, null)).loadAd(rec<WMNativeAd.NativeAdLoadListener>())
        idle()
        assertEquals(listOf("onError -1"), events)
    }

    /**
     * With both shadows active, loading one native ad and one feed ad must record exactly two
     * wins, each at the 8.5 bid.
     */
    @Test
    @Config(shadows = [ShadowEvvitraNativeAdvert::class, ShadowEvvitraFeedAd::class], instrumentedPackages = ["cn.evvitra.ad.inland"])
    fun nativeAdsHearOfTheirWinOnlyFromTheAuctionAtItsPrice() {
        native("native")
        native("feed")
        assertEquals(listOf(8.5, 8.5), wins)
    }
}
