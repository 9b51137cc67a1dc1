/*
 * Runs the yhc mediation adapters through the app's ad facades: banner, interstitial, native
 * express and native self-render. The settings passed to start name one yhc network and four
 * placements. A mock server answers /api/ad per pos_id from the ads map, falls back to an empty
 * fill, and logs every request into hits. Each test places one placement, loads it through its
 * facade and waits on events and hits while idling the main looper. It then taps through to the
 * landing page, closes the ad, and finally loads a failing answer to see its code reach the
 * listener.
 */
package com.quabelio.qckj.yhcadapter

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.utils.adFilter.PlaceType
import com.quabelio.qckj.ad.AdTestBase
import com.quabelio.qckj.ad.BannerAdSdk
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.ad.listener.BannerListener
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.testing.TestServer
import com.quabelio.qckj.yhc.R
import com.quabelio.qckj.gromore.R as G
import com.quabelio.qckj.yhc.activity.WebActivity
import com.quabelio.qckj.yhc.view.TopImageNativeView
import com.quabelio.qckj.yhc.view.YhcAdBannerView
import com.quabelio.qckj.yhc.view.YhcInterstitialDialog
import com.quabelio.qckj.yhcadapter.toBidAdapter.YhcBannerLoader
import com.velrilio.sdk.WindMillAd
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.Mediation
import com.velrilio.sdk.custom.WMAdBaseAdapter
import com.velrilio.sdk.natives.WMNativeAdData
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList

/** The yhc adapters named by the mediation settings, fed by the yhc ad server, seen through the app's ad facade. */
@RunWith(RobolectricTestRunner::class)
class YhcAdapterTest : AdTestBase() {
    private val h = "https://yhc.example"
    private lateinit var server: MockWebServer
    private val ads = mutableMapOf<String, String>()
    private val hits = CopyOnWriteArrayList<String>()
    private val events = CopyOnWriteArrayList<String>()
    /**
     * This is a 200 answer with no bids. Unmapped pos_ids get it, and so do the no-fill steps,
     * which fail with code 200.
     */
    private val empty = """{"code":200,"data":{"seatbid":[]}}"""

    /**
     * The seat text is spliced directly after win_notice, so a non-empty value must start with a
     * comma. The win notice's __WIN_PRICE__ is expected back as 12.5.
     */
    private fun ad(seat: String = "") = """{"code":200,"data":{"seatbid":[{"price":"12.5","title":"T1","desc":"D1",
        "images":[{"url":"$h/img.png"}],"click_url":"$h/landing","check_views":["$h/t/view"],"win_notice":["$h/win?p=__WIN_PRICE__"]$seat}]}}"""

    /**
     * Builds the placement settings for one adapter class in toBidAdapter, with its custom_info
     * and bidding_type 1.
     */
    private fun placement(cls: String, info: String) =
        """{"network":"yhc","adapter":"com.quabelio.qckj.yhcadapter.toBidAdapter.$cls","custom_info":"$info","bidding_type":1}"""

    @Before
    fun setUp() {
        server = TestServer.start()
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(r: RecordedRequest): MockResponse {
                val body = r.body.readUtf8()
                hits += "${r.method} ${r.path} $body"
                // pos may be null; ads then has no entry for it, and the empty fill is returned.
                val pos = Regex("\"pos_id\":\"(\\w+)\"").find(body)?.groupValues?.get(1)
                return if (r.path == "/api/ad") MockResponse().setBody(ads[pos] ?: empty) else MockResponse()
            }
        })
        // The network's custom_info gives appId 77 and userId u9. Each placement's custom_info
        // names its yhc position, and only y-nat sets isExpressAd to 1, so y-self uses the app's
        // own layout.
        start("""{"networks":{"yhc":{"init":"com.quabelio.qckj.yhcadapter.toBidAdapter.YhcCustomerProxy",
            "custom_info":"{\"appId\":\"77\",\"userId\":\"u9\"}"}},"placements":{
            "y-bn":${placement("YhcBannerLoader", "{\\\"placementId\\\":\\\"b1\\\"}")},
            "y-int":${placement("YhcInterstitialAdLoader", "{\\\"placementId\\\":\\\"i1\\\"}")},
            "y-nat":${placement("YhcNativeAdLoader", "{\\\"placementId\\\":\\\"n1\\\",\\\"isExpressAd\\\":\\\"1\\\"}")},
            "y-self":${placement("YhcNativeAdLoader", "{\\\"placementId\\\":\\\"n2\\\"}")}}}""")
        // The SDK started in an earlier test holds that test's context: start its networks on this one's.
        WindMillAd.sharedAds().startWithAppId(activity, "app-1", null)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("waiting for $what: $events $hits", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun hit(prefix: String) = await(prefix) { hits.any { it.startsWith(prefix) } }

    /**
     * Searches depth-first and returns this view or the first descendant of type c, or null.
     */
    private fun <T : View> View.find(c: Class<T>): T? =
        if (c.isInstance(this)) c.cast(this) else (this as? ViewGroup)?.run { (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(c) } }

    /** A tap on the ad opens its landing page. */
    private fun tapOpensLanding(v: View) {
        // Idles first so pending layout and posted work are finished before the tap.
        idle()
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 12f, 12f, 0))
        val landing = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!
        assertEquals(WebActivity::class.java.name to "$h/landing", landing.component!!.className to landing.getStringExtra("url"))
    }

    private val nativeListener = object : NativeAdListener() {
        override fun onExposure() { events += "exposure" }
        // Logs the reward JSON's SlotId and Ecpm as "slot:ecpm", for example y-nat:12.5.
        override fun onRewardArrived(json: String) { events += JSONObject(json).run { getString("SlotId") + ":" + getString("Ecpm") } }
        override fun onError(code: Int?, msg: String?) { events += "error:$code" }
    }

    @Test
    fun initProxyStartsYhcAndBannerShowsClicksClosesOrFails() {
        val listener = object : BannerListener() {
            override fun loadSuccess() { events += "loaded" }
            override fun show() { events += "show" }
            override fun close() { events += "close" }
            override fun onError(code: Int?, msg: String?) { events += "error:$code" }
        }
        place(PlaceType.BANNER, "y-bn")
        ads["b1"] = ad()
        // The pos_id b1 in the request shows the slot x was served by the y-bn placement set just
        // before.
        BannerAdSdk(activity).loadAd(activity, "x", container, listener = listener)
        await("banner") { "show" in events }
        assertEquals(listOf("loaded", "show"), events)
        val request = hits.first { it.startsWith("POST /api/ad") }
        // app_id and userId come from the network's custom_info, and pos_id comes from the y-bn
        // placement's.
        listOf("\"app_id\":\"77\"", "\"userId\":\"u9\"", "\"pos_id\":\"b1\"").forEach { assertTrue(request, it in request) }
        hit("GET /t/view")
        // The win notice carries the bid price, 12.5.
        hit("GET /win?p=12.5")
        tapOpensLanding(container.find(YhcAdBannerView::class.java)!!)
        container.findViewById<View>(R.id.iv_close)!!.performClick()
        assertEquals(listOf("loaded", "show", "close"), events)
        // The banner's close button hides the whole container.
        assertEquals(View.GONE, container.visibility)
        ads["b1"] = """{"code":500,"msg":"no fill"}"""
        BannerAdSdk(activity).loadAd(activity, "x", container, listener = listener)
        // A 500 no-fill reaches the listener as error:500.
        await("fail") { events.last() == "error:500" }
    }

    @Test
    fun bannerAdapterIsReadyOnceLoaded() {
        ads["b1"] = ad()
        val p = Mediation.placement("y-bn")
        // Builds the banner adapter for y-bn directly, outside the facade, with callbacks that
        // record a load or a failure code.
        val banner = Mediation.adapter<YhcBannerLoader>(p, Mediation.adInfo("y-bn", p), object : WMAdBaseAdapter.Events {
            override fun loaded(list: List<WMNativeAdData>?) { events += "loaded" }
            override fun failed(error: WMAdapterError) { events += "error:${error.errorCode}" }
        })
        banner.loadAd(activity, null, Mediation.serverExtra(p))
        await("banner") { events.isNotEmpty() }
        assertEquals(listOf("loaded"), events)
        assertTrue(banner.isReady)
    }

    @Test
    fun interstitialShowsWithItsPriceClickOpensLandingThenClosesOrFails() {
        place(PlaceType.INTERSTITIAL, "y-int")
        val listener = object : InsertScreenListener() {
            override fun onRewardArrived(json: String) { events += JSONObject(json).run { getString("SdkName") + ":" + getString("Ecpm") } }
            override fun close() { events += "close" }
            override fun onError(code: Int?, msg: String?) { events += "error:$code" }
        }
        ads["i1"] = ad()
        InsertScreenAdSdk.getInstance(activity).loadAndShowAd(activity, "x", listener)
        await("interstitial") { events.isNotEmpty() }
        // The first event carries the network name yhc and the bid price as its Ecpm.
        assertEquals(listOf("yhc:12.5"), events)
        val dialog = ShadowDialog.getLatestDialog() as YhcInterstitialDialog
        assertTrue(dialog.isShowing)
        tapOpensLanding(dialog.findViewById(R.id.flContent)!!)
        // After the tap and 500 ms of idling, close has been reported.
        idle(500)
        assertEquals(listOf("yhc:12.5", "close"), events)
        ads["i1"] = empty
        InsertScreenAdSdk.getInstance(activity).loadAndShowAd(activity, "x", listener)
        // An empty fill fails with the answer's code, 200.
        await("fail") { events.last() == "error:200" }
    }

    @Test
    fun nativeExpressRendersTheTemplateAndItsCloseEmptiesTheSlotOrFails() {
        place(PlaceType.NATIVE, "y-nat")
        ads["n1"] = ad(""","template_id":2""")
        NativeAdSdk.getInstance(activity).loadAd(activity, "x", container, listener = nativeListener)
        await("native") { events.size == 2 }
        // Exposure comes first, then the reward with slot y-nat and the bid price.
        assertEquals(listOf("exposure", "y-nat:12.5"), events)
        val native = container.find(TopImageNativeView::class.java)!!
        assertEquals("T1", native.binding.titleText.text.toString())
        tapOpensLanding(native)
        // The template's close button hides the container.
        native.findViewById<View>(R.id.iv_close)!!.performClick()
        assertEquals(View.GONE, container.visibility)
        ads["n1"] = empty
        NativeAdSdk.getInstance(activity).loadAd(activity, "x", container, listener = nativeListener)
        await("fail") { events.last() == "error:200" }
    }

    @Test
    fun nativeSelfRenderFillsTheAppsLayoutReportsTheViewAndDislikeEmptiesTheSlotOrFails() {
        place(PlaceType.NATIVE, "y-self")
        ads["n2"] = ad()
        NativeAdSdk.getInstance(activity).loadAd(activity, "x", container, listener = nativeListener)
        await("native") { events.size == 2 }
        assertEquals(listOf("exposure", "y-self:12.5"), events)
        // Self-render fills the app's own layout, whose ids come from the G resources.
        assertEquals("T1", container.findViewById<TextView>(G.id.text_title)!!.text)
        hit("GET /t/view")
        // layoutClick is the clickable area of that layout.
        tapOpensLanding(container.findViewById(G.id.layoutClick)!!)
        // Dislike hides the container.
        container.findViewById<View>(G.id.iv_dislike)!!.performClick()
        assertEquals(View.GONE, container.visibility)
        ads["n2"] = """{"code":500,"msg":"no fill"}"""
        NativeAdSdk.getInstance(activity).loadAd(activity, "x", container, listener = nativeListener)
        // A 500 no-fill reaches the listener as error:500.
        await("fail") { events.last() == "error:500" }
    }
}
