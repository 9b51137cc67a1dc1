/*
 * Each test builds ads through the WindMill mediation SDK, with settings written in setUp so that
 * every placement loads through an RFCustomer adapter. It then runs the paused main looper and
 * clicks the views tagged rf_ad and rf_close. Every listener is a recorder proxy that appends one
 * line per callback to the shared events list, which check compares in order and then empties. A
 * working placement runs before its -fail twin, so both write to one list and their order is part
 * of what is checked.
 */
package com.velrilio.pelravik.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.pelravik.adranfengsdk.ad.bean.NativeExpressAdInfo
import com.pelravik.adranfengsdk.ad.listener.NativeExpressAdListener
import com.velrilio.sdk.WindMillAd
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.banner.WMBannerAdListener
import com.velrilio.sdk.banner.WMBannerAdRequest
import com.velrilio.sdk.banner.WMBannerView
import com.velrilio.sdk.custom.Mediation
import com.velrilio.sdk.custom.WMAdBaseAdapter
import com.velrilio.sdk.interstitial.WMInterstitialAd
import com.velrilio.sdk.interstitial.WMInterstitialAdListener
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.natives.WMNativeAd
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRequest
import com.velrilio.sdk.reward.WMRewardAd
import com.velrilio.sdk.reward.WMRewardAdListener
import com.velrilio.sdk.reward.WMRewardAdRequest
import com.velrilio.sdk.splash.WMSplashAd
import com.velrilio.sdk.splash.WMSplashAdListener
import com.velrilio.sdk.splash.WMSplashAdRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration

/** Each RF format configured in the mediation settings, bidding on: shown/clicked/closed with its price, and a failing slot. */
@RunWith(RobolectricTestRunner::class)
class RFAdaptersTest {
    private val events = mutableListOf<String>()
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    /**
     * The line recorder writes when a placement with an empty slot fails to load: the callback
     * name reduced to onLoadFail, then the error code and message.
     */
    private val fail = "onLoadFail 40002 slot id is empty"

    @Before
    fun setUp() {
        val p = JSONObject()
        // express and unified both use the Native adapter and differ only in the isExpressAd flag
        // appended to their custom_info.
        for ((name, adapter, extra) in listOf(Triple("splash", "Splash", ""), Triple("banner", "Banner", ""),
                Triple("inter", "Interstitial", ""), Triple("reward", "Reward", ""),
                Triple("express", "Native", ",\"isExpressAd\":true"), Triple("unified", "Native", ""))) {
            // Each format gets two placements with bidding_type 1: banner has placementId
            // slot-banner and custom_info {"codeId":"slot-banner"}, while banner-fail has an empty
            // slot in both places.
            for (slot in listOf("slot-$name", "")) p.put(if (slot.isEmpty()) "$name-fail" else name, JSONObject()
                .put("network", "rf").put("adapter", "com.velrilio.pelravik.adapter.RFCustomer$adapter").put("bidding_type", 1)
                .put("placementId", slot).put("custom_info", "{\"codeId\":\"$slot\"$extra}"))
        }
        // The rf network names RFCustomerProxy as its init class and passes RFAdSdk.APP_ID as
        // appId, and the settings are installed before startWithAppId runs.
        Mediation.setSettings(JSONObject().put("placements", p).put("networks", JSONObject().put("rf", JSONObject()
            .put("init", RFCustomerProxy::class.java.name).put("custom_info", "{\"appId\":\"${RFAdSdk.APP_ID}\"}"))).toString())
        WindMillAd.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "app", null)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity).also { activity.setContentView(it) }
        idle()
    }

    /**
     * Advances the paused main looper by 50 ms and runs what is due by then, so work posted with a
     * longer delay stays pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * If no view under root carries the tag, findViewWithTag gives null and performClick then
     * throws a NullPointerException.
     */
    private fun tap(root: View, tag: String) {
        root.findViewWithTag<View>(tag).performClick()
        idle()
    }

    /** Records each call: its name, an AdInfo's eCPM, a WindMillError's code and message. */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
        if (m.declaringClass == Any::class.java) return@newProxyInstance if (m.name == "equals") false else 0
        // Only the first AdInfo or WindMillError argument is reported, and args is null for a
        // callback without parameters.
        val arg = args?.firstOrNull { it is AdInfo || it is WindMillError }
        // A name ending in LoadError or FailToLoad, or exactly onError, becomes onLoadFail as a
        // whole, and missing parts are dropped. So onAdShown with an eCPM of 100 gives "onAdShown
        // 100", an error 40002 gives the fail line, and a callback without either gives just its
        // name.
        events += listOfNotNull(m.name.replace(Regex(".*(LoadError|FailToLoad)$|^onError$"), "onLoadFail"),
            (arg as? AdInfo)?.eCPM, (arg as? WindMillError)?.let { "${it.errorCode} ${it.message}" }).joinToString(" ")
        null
    } as T

    /**
     * One missing, extra or reordered callback fails the test, and clearing the list means a later
     * check sees only new events.
     */
    private fun check(vararg expected: String) {
        assertEquals(expected.toList(), events)
        events.clear()
    }

    @Test
    fun splash() {
        WMSplashAd(activity, WMSplashAdRequest("splash", null, HashMap()), recorder<WMSplashAdListener>()).loadAdAndShow(container)
        idle()
        tap(container, "rf_ad")
        tap(container, "rf_close")
        WMSplashAd(activity, WMSplashAdRequest("splash-fail", null, HashMap()), recorder<WMSplashAdListener>()).loadAdAndShow(container)
        idle()
        check("onSplashAdSuccessLoad", "onSplashAdSuccessPresent 100", "onSplashAdClicked 100", "onSplashClosed 100", fail)
    }

    @Test
    fun banner() {
        // Both banners load before any tap, so the fail line falls between the first banner's
        // shown and clicked lines.
        for (id in listOf("banner", "banner-fail")) {
            val banner = WMBannerView(activity).apply { setAdListener(recorder<WMBannerAdListener>()) }
            container.addView(banner)
            banner.loadAd(WMBannerAdRequest(id, null, HashMap()))
            idle()
        }
        tap(container, "rf_ad")
        tap(container, "rf_close")
        check("onAdLoadSuccess", "onAdShown 100", fail, "onAdClicked 100", "onAdClosed 100")
    }

    @Test
    fun interstitial() {
        val ad = WMInterstitialAd(activity, WMInterstitialAdRequest("inter", null, HashMap()))
        ad.setInterstitialAdListener(recorder<WMInterstitialAdListener>())
        ad.loadAd()
        idle()
        ad.show(activity, HashMap())
        idle()
        // The ad is shown in a dialog rather than in container, so the taps go to the decor view
        // of the latest dialog; if no dialog was shown, getLatestDialog gives null and the call
        // throws.
        val decor = ShadowDialog.getLatestDialog().window!!.decorView
        tap(decor, "rf_ad")
        tap(decor, "rf_close")
        WMInterstitialAd(activity, WMInterstitialAdRequest("inter-fail", null, HashMap())).apply {
            setInterstitialAdListener(recorder<WMInterstitialAdListener>())
            loadAd()
        }
        idle()
        check("onInterstitialAdLoadSuccess", "onInterstitialAdPlayStart 100", "onInterstitialAdClicked 100", "onInterstitialAdClosed 100", fail)
    }

    @Test
    fun reward() {
        val ad = WMRewardAd(activity, WMRewardAdRequest("reward", null, HashMap()))
        ad.setRewardedAdListener(recorder<WMRewardAdListener>())
        ad.loadAd()
        idle()
        ad.show(activity, HashMap())
        idle()
        val decor = ShadowDialog.getLatestDialog().window!!.decorView
        tap(decor, "rf_ad")
        tap(decor, "rf_close")
        WMRewardAd(activity, WMRewardAdRequest("reward-fail", null, HashMap())).apply {
            setRewardedAdListener(recorder<WMRewardAdListener>())
            loadAd()
        }
        idle()
        // PlayEnd and Rewarded come before the click, so they must fire during show and the idle
        // after it, not on a tap.
        check("onVideoAdLoadSuccess", "onVideoAdPlayStart 100", "onVideoAdPlayEnd 100", "onVideoRewarded 100",
            "onVideoAdClicked 100", "onVideoAdClosed 100", fail)
    }

    /**
     * Returns the first loaded ad, or null when none arrived, which is what a -fail placement
     * gives.
     */
    private fun loadNative(id: String): WMNativeAdData? {
        val native = WMNativeAd(activity, WMNativeAdRequest(id, null, 1, HashMap()))
        native.loadAd(recorder<WMNativeAd.NativeAdLoadListener>())
        idle()
        return native.nativeADDataList.firstOrNull()
    }

    @Test
    fun nativeExpress() {
        val ad = loadNative("express")!!
        ad.setInteractionListener(recorder<WMNativeAdData.NativeAdInteractionListener>())
        ad.setDislikeInteractionCallback(activity, recorder<WMNativeAdData.DislikeInteractionCallback>())
        ad.render()
        container.addView(ad.expressAdView)
        idle()
        tap(container, "rf_ad")
        tap(container, "rf_close")
        loadNative("express-fail")
        // Closing the express ad gives onCancel, while the unified test expects onSelected from
        // its close view.
        check("onFeedAdLoad", "onADRenderSuccess 100", "onADExposed 100", "onADClicked 100", "onCancel", fail)
    }

    @Test
    fun nativeUnified() {
        val ad = loadNative("unified")!!
        ad.setInteractionListener(recorder<WMNativeAdData.NativeAdInteractionListener>())
        val title = View(activity)
        val close = View(activity)
        val adView = FrameLayout(activity).apply { addView(title); addView(close) }
        container.addView(adView)
        // title is the only click view, the creative list is empty and close is the close view.
        ad.bindViewForInteraction(activity, adView, mutableListOf(title), mutableListOf(), close)
        ad.setDislikeInteractionCallback(activity, recorder<WMNativeAdData.DislikeInteractionCallback>())
        idle()
        title.performClick()
        close.performClick()
        idle()
        loadNative("unified-fail")
        check("onFeedAdLoad", "onADExposed 100", "onADClicked 100", "onSelected", fail)
        // Closing hides adView but leaves its two children in it.
        assertEquals(View.GONE, adView.visibility)
        assertEquals(2, adView.childCount)
    }

    @Test
    fun nativeExpressKeepsEachAdOfAResponse() {
        val ad = RFNativeExpressAd(activity, RFCustomerNative(), recorder<RFNativeAd.AdListener>())
        ad.loadAd("slot-express", HashMap(), hashMapOf<String, Any>("custom_info" to "{\"codeId\":\"slot-express\"}"))
        // The private fields are read by name, so renaming nativeExpressAd, or listener in the
        // superclass of the SDK object, makes getDeclaredField throw NoSuchFieldException.
        val sdk = RFNativeExpressAd::class.java.getDeclaredField("nativeExpressAd").apply { isAccessible = true }.get(ad)
        val sdkListener = sdk.javaClass.superclass.getDeclaredField("listener").apply { isAccessible = true }.get(sdk) as NativeExpressAdListener
        val infos = List(2) { NativeExpressAdInfo(activity, "slot-express", sdkListener) }
        // Both infos of one onAdReceive call must be kept in order, each wrapped as
        // RFExpressAdData, or the cast throws.
        sdkListener.onAdReceive(infos)
        assertEquals(infos, ad.nativeAdDataList.map { (it as RFExpressAdData).nativeAdInfo })
    }

    /** A custom_info without codeId loads the placement's own slot id. */
    @Test
    fun placementIdWithoutCodeId() {
        // Removes codeId from these placements, with express keeping isExpressAd; setUp writes
        // fresh settings for every test, so the change stays in this one.
        for (id in listOf("splash", "banner", "inter", "express", "unified"))
            Mediation.placement(id).put("custom_info", if (id == "express") "{\"isExpressAd\":true}" else "{}")
        WMSplashAd(activity, WMSplashAdRequest("splash", null, HashMap()), recorder<WMSplashAdListener>()).loadAdAndShow(container)
        idle()
        // This banner is never added to a view, so only its load is expected.
        WMBannerView(activity).apply { setAdListener(recorder<WMBannerAdListener>()) }.loadAd(WMBannerAdRequest("banner", null, HashMap()))
        idle()
        WMInterstitialAd(activity, WMInterstitialAdRequest("inter", null, HashMap())).apply { setInterstitialAdListener(recorder<WMInterstitialAdListener>()) }.loadAd()
        idle()
        loadNative("express")
        loadNative("unified")
        check("onSplashAdSuccessLoad", "onSplashAdSuccessPresent 100", "onAdLoadSuccess", "onInterstitialAdLoadSuccess", "onFeedAdLoad", "onFeedAdLoad")
    }

    /** Bidding results sent before the ad arrives, or with a fractional price, throw nothing. */
    @Test
    fun biddingResults() {
        // The adapters come straight from the placement settings with a recorded Events listener;
        // the when picks each type's loadAd overload, and only splash takes the container.
        val adapters = listOf("splash", "banner", "inter", "reward").map { id ->
            val p = Mediation.placement(id)
            val a = Mediation.adapter<WMAdBaseAdapter>(p, Mediation.adInfo(id, p), recorder<WMAdBaseAdapter.Events>())
            when (a) {
                is RFCustomerSplash -> a.loadAd(activity, container, HashMap(), Mediation.serverExtra(p))
                is RFCustomerBanner -> a.loadAd(activity, HashMap(), Mediation.serverExtra(p))
                is RFCustomerInterstitial -> a.loadAd(activity, HashMap(), Mediation.serverExtra(p))
                is RFCustomerReward -> a.loadAd(activity, HashMap(), Mediation.serverExtra(p))
            }
            // A loss at 80 is reported before idle lets the ad arrive.
            a.notifyBiddingResult(false, "80", HashMap())
            a
        }
        idle()
        // The win at a fractional 150.5 comes after the load, and only the four loaded lines are
        // expected.
        for (a in adapters) a.notifyBiddingResult(true, "150.5", HashMap())
        check("loaded", "loaded", "loaded", "loaded")
    }
}
