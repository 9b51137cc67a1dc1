/*
 * Exercises the app's ad facades for splash, banner, interstitial, native and reward video, plus
 * RemoteAdConfig parsing, on top of AdTestBase. AdTestBase starts the SDK with working "-ok" and
 * failing "-bad" placements. Each test picks the placement with place, calls a facade, runs the
 * main looper with idle, and compares the listener callbacks collected in events. Ads are driven
 * by tag: a view tagged "wm_close" closes an ad and one tagged "wm_ad" clicks it. These views are
 * looked up from container or from the activity's content root. The interstitial, native and
 * reward failure cases also check that Const.GDT_ERROR_TIMES rises by exactly one.
 */
package com.quabelio.qckj.ad

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.utils.Const
import com.common.utils.SPUtils
import com.common.utils.adFilter.PlaceType
import com.quabelio.qckj.ad.listener.BannerListener
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.ad.listener.SplashListener
import com.quabelio.qckj.gromore.R
import com.quabelio.qckj.tobid.ToBidNativeAdLoader
import com.quabelio.qckj.utils.RemoteAdConfig
import com.velrilio.sdk.FullScreenAd
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.splash.WMSplashAd
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdSdkTest : AdTestBase() {
    /**
     * Each callback appends a short label, so one list comparison checks both the order and the
     * count of callbacks. JUnit makes a new instance per test, so the list starts empty each time.
     */
    private val events = mutableListOf<String>()
    /**
     * The activity's content frame, which also contains container. Full-screen ads are tapped
     * through it.
     */
    private val root get() = activity.findViewById<ViewGroup>(android.R.id.content)!!

    @Before
    fun setUp() = start()

    @Test
    fun splashShowsUntilItClosesAndAFailedPlacementEndsIt() {
        // start() in setUp must have finished SDK init before a splash can be requested.
        assertTrue(ThirdAdSdk.isInitSuccess())
        val listener = object : SplashListener() {
            override fun onAdLoaded(adInfo: AdInfo?) { events += "loaded:" + adInfo?.networkPlacementId }
            override fun close(closeType: Int?) { events += "close" }
        }
        // sp-ok loads, so onAdLoaded receives that placement id and one ad view is added to
        // container.
        ThirdAdSdk.startSplash(activity, "sp-ok", container, listener)
        idle()
        assertEquals(listOf("loaded:sp-ok"), events)
        assertEquals(1, container.childCount)
        // After WMSplashAd.SHOW_MS of clock time, the splash closes itself and removes its view.
        idle(WMSplashAd.SHOW_MS)
        assertEquals(listOf("loaded:sp-ok", "close"), events)
        assertEquals(0, container.childCount)
        // sp-bad fails to load, yet the listener gets close rather than an error, so the caller
        // moves on the same way as after a shown ad.
        ThirdAdSdk.startSplash(activity, "sp-bad", container, listener)
        idle()
        assertEquals(listOf("loaded:sp-ok", "close", "close"), events)
        ThirdAdSdk.requestPermission(activity)
        // Only membership is checked, so other permissions may be requested together with
        // READ_PHONE_STATE.
        assertTrue(Manifest.permission.READ_PHONE_STATE in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun bannerShowsInItsContainerUntilClosedAndReportsAFailedLoad() {
        val listener = object : BannerListener() {
            override fun loadSuccess() { events += "loaded" }
            override fun show() { events += "show" }
            override fun close() { events += "close" }
            override fun onError(code: Int?, msg: String?) { events += "error:$code" }
        }
        val sdk = BannerAdSdk(activity)
        // The placement that loads is the one set with place, not the "x" argument; the SlotId
        // values in later tests show this.
        place(PlaceType.BANNER, "bn-ok")
        sdk.loadAd(activity, "x", container, listener = listener)
        idle()
        assertEquals(listOf("loaded", "show"), events)
        // Closing the banner both reports close and hides its container.
        container.tap("wm_close")
        assertEquals(listOf("loaded", "show", "close"), events)
        assertEquals(View.GONE, container.visibility)
        place(PlaceType.BANNER, "bn-bad")
        sdk.loadAd(activity, "x", container, listener = listener)
        idle()
        // bn-bad's configured error code 40020 reaches onError unchanged.
        assertEquals("error:40020", events.last())
    }

    private val insertListener = object : InsertScreenListener() {
        // The JSON passed to onRewardArrived carries SlotId and Ecpm. For int-ok the Ecpm comes
        // from SETTINGS, so the label is int-ok:3.5.
        override fun onRewardArrived(json: String) { events += JSONObject(json).run { getString("SlotId") + ":" + getString("Ecpm") } }
        override fun close() { events += "close" }
        override fun onError(code: Int?, msg: String?) { events += "error:$code" }
    }

    @Test
    fun interstitialShowsWhenLoadedAndCounts102006() {
        place(PlaceType.INTERSTITIAL, "int-ok")
        InsertScreenAdSdk.getInstance(activity).loadAndShowAd(activity, "x", insertListener)
        idle()
        assertEquals(listOf("int-ok:3.5"), events)
        root.tap("wm_close")
        assertEquals("close", events.last())
        // The counter is a static shared across tests, so only the change from this snapshot is
        // checked.
        val errors = Const.GDT_ERROR_TIMES
        place(PlaceType.INTERSTITIAL, "int-bad")
        InsertScreenAdSdk.getInstance(activity).loadAndShowAd(activity, "x", insertListener)
        idle()
        // int-bad reports 600100 to onError and still adds one to the counter; its error message
        // contains 102006.
        assertEquals("error:600100", events.last())
        assertEquals(errors + 1, Const.GDT_ERROR_TIMES)
    }

    @Test
    fun interstitialIsSkippedWithin4sOfCacheCleaning() {
        place(PlaceType.INTERSTITIAL, "int-ok")
        // toCleanHC holds a millisecond timestamp. One second ago falls inside the 4-second
        // window, so nothing is loaded and no callback fires.
        SPUtils.putLong("toCleanHC", System.currentTimeMillis() - 1_000)
        InsertScreenAdSdk.getInstance(activity).loadAndShowAd(activity, "x", insertListener)
        idle()
        assertEquals(emptyList<String>(), events)
        // 4001 ms ago is just past the window, so the same call now shows the ad.
        SPUtils.putLong("toCleanHC", System.currentTimeMillis() - 4_001)
        InsertScreenAdSdk.getInstance(activity).loadAndShowAd(activity, "x", insertListener)
        idle()
        assertEquals(listOf("int-ok:3.5"), events)
        root.tap("wm_close")
    }

    @Test
    fun nativeRendersOrSelfRendersKeepsOneAdPerPosIdAndDislikeEmptiesTheSlot() {
        val listener = object : NativeAdListener() {
            override fun onExposure() { events += "exposure" }
            override fun onRewardArrived(json: String) { events += JSONObject(json).getString("SlotId") }
            override fun onError(code: Int?, msg: String?) { events += "error:$code" }
        }
        // The loader behind NativeAdSdk is a ToBidNativeAdLoader, whose adMap holds one ad per
        // placement id.
        val sdk = NativeAdSdk.getInstance(activity)
        place(PlaceType.NATIVE, "nat-ok")
        sdk.loadAd(activity, "x", container, listener = listener)
        idle()
        // nat-ok is an express ad: exposure is reported first, then onRewardArrived with its
        // SlotId.
        assertEquals(listOf("exposure", "nat-ok"), events)
        assertEquals(View.VISIBLE, container.visibility)
        container.tap("wm_close")
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)

        // A second nat-ok load leaves the very same object in adMap (assertSame), so a placement
        // id keeps one ad rather than collecting new ones.
        val ads = (sdk.mLoader as ToBidNativeAdLoader).adMap
        val cached = ads["nat-ok"]
        sdk.loadAd(activity, "x", container, listener = listener)
        idle()
        assertSame(cached, ads["nat-ok"])

        // nat-self is configured with express false, so it is drawn into the app's own layout,
        // which has a title and a dislike button.
        place(PlaceType.NATIVE, "nat-self")
        sdk.loadAd(activity, "x", container, listener = listener)
        idle()
        assertEquals("广告 nat-self", container.findViewById<TextView>(R.id.text_title)!!.text)
        assertEquals("nat-self", events.last())
        // Dislike hides the container just as closing does.
        container.findViewById<View>(R.id.iv_dislike)!!.performClick()
        assertEquals(View.GONE, container.visibility)

        val errors = Const.GDT_ERROR_TIMES
        place(PlaceType.NATIVE, "nat-bad")
        sdk.loadAd(activity, "x", container, listener = listener)
        idle()
        assertEquals("error:102006", events.last())
        assertEquals(errors + 1, Const.GDT_ERROR_TIMES)
        // A failed load still leaves a key for nat-bad. Only keys starting with nat- are compared,
        // so any other entries in the map are ignored.
        assertEquals(setOf("nat-ok", "nat-self", "nat-bad"), ads.keys.filter { it.startsWith("nat-") }.toSet())
    }

    /**
     * Prefixes every callback with tag, so it is visible which of several requests got it. The
     * reward label holds Ecpm and whether transId is non-empty.
     */
    private fun rewardListener(tag: String) = object : RewardVideoListener() {
        override fun loadSuccess() { events += "$tag:loaded" }
        override fun onADExposed() { events += "$tag:exposed" }
        override fun onRewardArrived(json: String) { events += "$tag:reward:" + JSONObject(json).run { getString("Ecpm") + ":" + getString("transId").isNotEmpty() } }
        override fun onClick(json: String?) { events += "$tag:click" }
        override fun close() { events += "$tag:close" }
        override fun onError(code: Int?, msg: String?) { events += "$tag:error:$code" }
    }

    @Test
    fun rewardVideoLoadsOneAtATimeRewardsAfterPlayingAndNeedsAUserId() {
        val sdk = RewardAdSdk.getInstance(activity)
        place(PlaceType.REWARD_VIDEO, "rw-ok")
        sdk.loadAd(activity, "x", "user-1", "key", rewardListener("a"))
        // The two loads are issued before any idle. Only listener a receives callbacks, because
        // b's request is dropped while a's is in progress.
        sdk.loadAd(activity, "x", "user-1", "key", rewardListener("b"))
        idle()
        assertEquals(listOf("a:loaded", "a:exposed"), events)
        // Tapping wm_ad gives the click. Running the clock for FullScreenAd.PLAY_MS finishes
        // playback, so the reward arrives before close.
        root.tap("wm_ad")
        idle(FullScreenAd.PLAY_MS)
        root.tap("wm_close")
        // The reward carries rw-ok's configured ecpm of 8 and a non-empty transId.
        assertEquals(listOf("a:loaded", "a:exposed", "a:click", "a:reward:8:true", "a:close"), events)

        val errors = Const.GDT_ERROR_TIMES
        place(PlaceType.REWARD_VIDEO, "rw-bad")
        sdk.loadAd(activity, "x", "user-1", "key", rewardListener("c"))
        idle()
        assertEquals("c:error:600100", events.last())
        assertEquals(errors + 1, Const.GDT_ERROR_TIMES)

        place(PlaceType.REWARD_VIDEO, "rw-ok")
        // With an empty user id nothing is reported, even after a full play time, so the last
        // event is still c's error.
        sdk.loadAd(activity, "x", "", "key", rewardListener("d"))
        idle(FullScreenAd.PLAY_MS)
        assertEquals("c:error:600100", events.last())
    }

    @Test
    fun remoteThresholdsParseAndAPartialConfigKeepsTheRest() {
        // The first parse fills all four lists. A digit string such as "4" is accepted as a
        // number.
        RemoteAdConfig.parseFromJson("""{"data":{"jili":[1,2,3],"chaping":["4",5,6],"xxl":[7,8,9],"banner":[10]}}""")
        // The second config leaves out banner and gives a non-numeric xxl entry. Those two keep
        // their earlier values, while the valid jili and chaping lists replace theirs.
        RemoteAdConfig.parseFromJson("""{"data":{"jili":[5,5,5],"chaping":[6,6,6],"xxl":["x"]}}""")
        assertEquals(listOf(5, 5, 5), RemoteAdConfig.rewardThresholds)
        assertEquals(listOf(6, 6, 6), RemoteAdConfig.interstitialThresholds)
        assertEquals(listOf(7, 8, 9), RemoteAdConfig.nativeThresholds)
        assertEquals(listOf(10), RemoteAdConfig.bannerThresholds)
    }
}
