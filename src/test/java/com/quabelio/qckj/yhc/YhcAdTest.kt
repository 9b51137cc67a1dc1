/*
 * Exercises the yhc ad SDK end to end against a mock server. The server answers ad requests per
 * pos_id from the ads map, serves an image and apk downloads, and logs every request into hits.
 * Each test loads a format and waits on events and hits while idling the main looper. It then
 * checks the rendered views, the tracking URLs with their macros filled in, and what a click
 * starts. The xhdpi qualifier gives a density of 2, so pixel touch coordinates show up halved in
 * macros. ActionUtils is also called directly for macro replacement, notice URLs and each click
 * type, ending with download and install.
 */
package com.quabelio.qckj.yhc

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.common.App
import com.google.gson.Gson
import com.quabelio.qckj.testing.TestServer
import com.quabelio.qckj.yhc.activity.VideoPlayActivity
import com.quabelio.qckj.yhc.activity.WebActivity
import com.quabelio.qckj.yhc.base.YhcSdkInitListener
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.listener.*
import com.quabelio.qckj.yhc.player.VideoView
import com.quabelio.qckj.yhc.utils.ActionUtils
import com.quabelio.qckj.yhc.utils.DownloadUtils
import com.quabelio.qckj.yhc.utils.FileDownloader
import com.quabelio.qckj.yhc.utils.MyImageView
import com.quabelio.qckj.yhc.view.AdDownloadDialog
import com.quabelio.qckj.yhc.view.ApkDownloadCallback
import com.quabelio.qckj.yhc.view.TopImageNativeView
import com.quabelio.qckj.yhc.view.YhcAdNativeViewAbs
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class YhcAdTest {
    /**
     * This is the base of every ad URL. Requests to it show up in hits by path, so the test can
     * assert on tracking and downloads.
     */
    private val h = "https://yhc.example"
    private lateinit var server: MockWebServer
    private lateinit var activity: Activity
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * These are the bytes served for /img.png, giving image views a drawable.
     */
    private val png = java.util.Base64.getDecoder()
        .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
    /**
     * Maps a pos_id to the raw body returned for /api/ad. Each test adds the entries it requests.
     */
    private val ads = mutableMapOf<String, String>()
    /**
     * Holds one "METHOD path body" line per request. The server thread appends while the test
     * thread reads, hence a copy-on-write list.
     */
    private val hits = CopyOnWriteArrayList<String>()
    /**
     * Listener callbacks are recorded here as short tags, in arrival order.
     */
    private val events = CopyOnWriteArrayList<String>()

    /**
     * Builds an /api/ad answer with one seatbid priced 12.5. The seat text is spliced in as the
     * bid's last fields, for example ad_type, clicktype or video. The view and click tracking URLs
     * carry macros that the SDK has to fill in.
     */
    private fun ad(seat: String) = """{"code":200,"data":{"seatbid":[{"price":"12.5","title":"T1","desc":"D1",
        "images":[{"url":"$h/img.png"}],"click_url":"$h/landing","check_views":["$h/t/view?p=__WIN_PRICE__&e=__ELEMENT__"],
        "check_clicks":["$h/t/click?dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&sld=__SLD__"],$seat}]}}"""

    @Before
    fun setUp() {
        // The SDK's shared context is set to the test application before any SDK call.
        App.context = app
        server = TestServer.start()
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(r: RecordedRequest): MockResponse {
                // A request body can be read only once, so it is read here and used for both the
                // log and the pos_id lookup.
                val body = r.body.readUtf8()
                hits += "${r.method} ${r.path} $body"
                return when {
                    // An ad request must carry a pos_id that has an entry in ads; otherwise one of
                    // the !! operators throws.
                    r.path == "/api/ad" -> MockResponse().setBody(ads[Regex("\"pos_id\":\"(\\w+)\"").find(body)!!.groupValues[1]]!!)
                    r.path == "/img.png" -> MockResponse().setBody(Buffer().write(png))
                    // Answers with a dstlink to the path in the to query parameter, or to /app.apk
                    // when there is none.
                    r.path!!.startsWith("/dl") -> MockResponse().setBody("""{"data":{"dstlink":"$h${r.requestUrl.queryParameter("to") ?: "/app.apk"}"}}""")
                    // Serving 8192 zero bytes at 1024 per 60 ms takes about half a second, so the
                    // dialog passes through progress values before the install.
                    r.path == "/app.apk" -> MockResponse().setBody(Buffer().write(ByteArray(8192))).throttleBody(1024, 60, TimeUnit.MILLISECONDS)
                    // A chunked body carries no Content-Length, which gives the download its
                    // unsized case.
                    r.path == "/chunked.apk" -> MockResponse().setChunkedBody(Buffer().write(ByteArray(8192)), 1024).throttleBody(1024, 60, TimeUnit.MILLISECONDS)
                    r.path == "/gone.apk" -> MockResponse().setResponseCode(404).setBody("not found")
                    else -> MockResponse()
                }
            }
        })
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round so work posted
     * there runs. On timeout the failure message lists events and hits.
     */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("waiting for $what: $events $hits", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A GET has an empty body, so its line ends right after the path. A trailing space in the
     * prefix, as in "GET /t/view?p=12.5&e=image ", therefore pins the whole query.
     */
    private fun hit(prefix: String): String {
        await(prefix) { hits.any { it.startsWith(prefix) } }
        return hits.first { it.startsWith(prefix) }
    }

    /**
     * The down is at (x, y) and the up is 4 pixels further on both axes, so down and up macros get
     * different values.
     */
    private fun touch(v: View, x: Float, y: Float) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x + 4, y + 4, 0))
    }

    /**
     * One object serves all five listener types, and each callback appends its tag to events.
     */
    private val listener = object : YhcAdSplashLoadListener, YhcAdBannerLoadListener, YhcAdInterstitialLoadListener,
        YhcAdNativeLoadListener, YhcAdRewardLoadListener {
        override fun onLoadAdSuccess(yhcAd: YhcAd?) { events += "loaded" }
        override fun onLoadAdFail(code: Int, msg: String?) { events += "fail $code" }
        override fun onAdShow(yhcAd: YhcAd?) { events += "show" }
        override fun onAdClick(yhcAd: YhcAd?) { events += "click" }
        override fun onAdClose() { events += "close" }
        override fun onAdSkip() { events += "skip" }
        override fun onAdViewCreated(view: YhcAdNativeViewAbs?) { events += "view ${view?.javaClass?.simpleName}" }
        override fun onRewarded(isReward: Boolean) { events += "reward $isReward" }
        override fun onVideoPrepared() { events += "prepared" }
        override fun onVideoPlayComplete() { events += "complete" }
    }

    @Test
    fun initThenBannerIsRequestedShownTrackedAndClickOpensLanding() {
        // Init reports success synchronously, before anything else, as the assertion right after
        // shows.
        YhcAdInit.getInstance().init(activity, "77", "u9", object : YhcSdkInitListener {
            override fun onInitSuccess() { events += "init" }
            override fun onInitFail(msg: String?) { events += "init fail" }
        })
        assertEquals(listOf("init"), events)
        ads["b1"] = ad(""""clicktype":"0","click_area_report_url":"$h/t/area?a=1&sid=7&creative_id=9"""")
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        // The banner view is returned at once and placed in the container while the ad request
        // runs in the background.
        val banner = YhcAdBannerManager().getBannerAd(activity, "b1", container, listener)!!
        val request = hit("POST /api/ad")
        // app_id and userId come from init, pos_id comes from this call, and a banner request
        // carries ad_type 2.
        listOf("\"app_id\":\"77\"", "\"userId\":\"u9\"", "\"pos_id\":\"b1\"", "\"ad_type\":2").forEach { assertTrue(request, it in request) }
        // The view tracker receives the price 12.5 and the element image, since this ad has no
        // video.
        hit("GET /t/view?p=12.5&e=image ")
        assertEquals(container, banner.parent)
        touch(banner, 100f, 40f)
        assertEquals(listOf("init", "loaded", "show", "click"), events)
        // At density 2 the down (100, 40) becomes dx=50 and dy=20, and the up x of 104 becomes
        // ux=52. With clicktype 0, __SLD__ is left as it is.
        hit("GET /t/click?dx=50&dy=20&ux=52&sld=__SLD__ ")
        val area = hit("POST /t/area")
        // sid and creative_id are copied from the report URL's query. down_x is reported in raw
        // pixels, 100, not halved.
        listOf("\"sid\":\"7\"", "\"creative_id\":\"9\"", "\"down_x\":\"100\"").forEach { assertTrue(area, it in area) }
        // The landing page opens in WebActivity with the click_url in its url extra.
        val landing = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, landing.component!!.className)
        assertEquals("$h/landing", landing.getStringExtra("url"))
    }

    @Test
    fun formatsRenderAndRewardComesAfterPlay() {
        ads["s0"] = ad(""""ad_type":1""")
        val splashBox = FrameLayout(activity).also { activity.setContentView(it) }
        // Requests a splash with ad_type 1, rendered into the given container.
        YhcAdSplashManager().getSplashAd(activity, "s0", splashBox, true, listener)
        await("splash") { "show" in events }
        val image = splashBox.findViewById<MyImageView>(R.id.ivContent)!!
        // The image is downloaded after the show event, so its drawable is awaited on its own.
        await("image") { image.drawable != null }
        assertEquals("$h/img.png", image.imagePath)

        ads["i1"] = ad(""""ad_type":2,"video":{"url":"$h/v.mp4","is_sound":0}""")
        // A video with is_sound 0 is played by a muted VideoView in the dialog's flContent frame.
        val dialog = YhcAdInterstitialManager().getInterstitialAd(activity, "i1", true, listener)!!
        await("interstitial") { events.count { it == "show" } == 2 }
        assertTrue(dialog.isShowing)
        val video = dialog.findViewById<FrameLayout>(R.id.flContent)!!.getChildAt(0) as VideoView
        assertEquals("$h/v.mp4", shadowOf(video).videoURIString)
        assertTrue(video.isMuted)

        // template_id 2 selects TopImageNativeView, which onAdViewCreated reports by class name.
        ads["n4"] = ad(""""template_id":2""")
        val nativeBox = FrameLayout(activity)
        YhcAdNativeManager().getNativeAd(activity, "n4", nativeBox, listener)
        await("native") { events.count { it == "show" } == 3 }
        val native = nativeBox.getChildAt(0) as TopImageNativeView
        assertEquals("T1", native.binding.titleText.text.toString())
        assertTrue("view TopImageNativeView" in events)

        ads["r3"] = ad(""""ad_type":2,"video":{"url":"$h/r.mp4","is_sound":1}""")
        // Events are cleared so the reward's sequence can be asserted on its own.
        events.clear()
        YhcAdRewardManager().getRewardAd(activity, "r3", true, listener)
        await("reward") { "loaded" in events }
        // The reward ad starts VideoPlayActivity through the application. The test builds that
        // activity from the recorded intent so it can drive playback.
        val started = shadowOf(app).nextStartedActivity
        val player = Robolectric.buildActivity(VideoPlayActivity::class.java, started).setup().get()
        val playerVideo = player.findViewById<VideoView>(R.id.videoView)
        assertEquals("$h/r.mp4", shadowOf(playerVideo).videoURIString)
        // Player callbacks are fired by hand through the listeners the shadow stored.
        shadowOf(playerVideo).onPreparedListener.onPrepared(null)
        assertEquals(listOf("loaded", "show", "prepared"), events)
        shadowOf(playerVideo).onCompletionListener.onCompletion(null)
        player.findViewById<View>(R.id.iv_close)!!.performClick()
        // After completion and the close tap, a true reward and the close event follow complete,
        // and the player is finishing.
        assertEquals(listOf("loaded", "show", "prepared", "complete", "reward true", "close"), events)
        assertTrue(player.isFinishing)

        events.clear()
        // A 200 with no bids and a 500 both fail with the answer's code. The two requests run
        // concurrently, so the events are compared as a set.
        ads["e1"] = """{"code":200,"data":{"seatbid":[]}}"""
        ads["e2"] = """{"code":500,"msg":"no fill"}"""
        YhcAdRewardManager().getRewardAd(activity, "e1", true, listener)
        // The banner is requested with a null container, and only its failure is checked.
        YhcAdBannerManager().getBannerAd(activity, "e2", null, listener)
        await("fails") { events.size == 2 }
        assertEquals(setOf("fail 200", "fail 500"), events.toSet())
    }

    @Test
    fun unreadableAnswersFailAndAnyContextHearsTheResult() {
        // An empty body and an HTML page both fail with code 0, since neither parses as an answer.
        ads["e3"] = ""
        ads["e4"] = "<html>502 Bad Gateway</html>"
        YhcAdBannerManager().getBannerAd(activity, "e3", null, listener)
        YhcAdBannerManager().getBannerAd(activity, "e4", null, listener)
        await("unreadable") { events.size == 2 }
        assertEquals(listOf("fail 0", "fail 0"), events)
        ads["e1"] = """{"code":200,"data":{"seatbid":[]}}"""
        // The application is passed instead of an activity, and the failure still reaches the
        // listener.
        YhcAdRewardManager().getRewardAd(app, "e1", true, listener)
        await("application context") { events.size == 3 }
        assertEquals("fail 200", events.last())
    }

    /**
     * Parses a bare seat bid priced 12.5, without the response wrapper, for direct calls into
     * ActionUtils.
     */
    private fun seatAd(json: String) = Gson().fromJson("""{"seatbid":[{"price":"12.5",$json}]}""", YhcAd::class.java)

    @Test
    fun macrosAreReplacedByClickTypeTouchAndElement() {
        val url = "__SLD__|__DOWN_X__|__ABS_UP_Y__|__ELEMENT__|__WIN_PRICE__"
        // With no click type and no touch params, __SLD__ stays and both touch macros give 0.
        // ad_type 1 gives the element image, and 12.5 fills __WIN_PRICE__.
        assertEquals("__SLD__|0|0|image|12.5", ActionUtils.urlReplace(app, url, seatAd(""""ad_type":1""")))
        // click_type 2 fills __SLD__. down_x 100 and s_up_y 30 become 50 and 15 at density 2, and
        // ad_type 2 gives the element video.
        val shaken = seatAd(""""ad_type":2""").apply { click_type = 2; params = hashMapOf("down_x" to "100", "s_up_y" to "30") }
        assertEquals("2|50|15|video|12.5", ActionUtils.urlReplace(app, url, shaken))
        val noticed = seatAd(""""win_notice":["$h/w"],"loss_notice":["$h/l?p=__AUCTION_LOSS__&e=__ELEMENT__"]""")
        // On a win, the first win_notice URL is returned.
        assertEquals("$h/w", ActionUtils.getNoticeUrl(noticed, true))
        // A loss with price 8 fills __AUCTION_LOSS__, and with no ad_type the element is image.
        ActionUtils.notice(app, noticed, false, "8")
        hit("GET /l?p=8&e=image ")
        // When both notice and loss_notice are present, the notice URL is the one returned for a
        // loss.
        assertEquals("$h/n", ActionUtils.getNoticeUrl(seatAd(""""notice":["$h/n"],"loss_notice":["$h/l"]"""), false))
    }

    /**
     * Wires one click handler for a seat bid whose click_url is the landing page, with json adding
     * the click type and targets. It then clicks and returns the start the application recorded,
     * or null.
     */
    private fun click(json: String): Intent? {
        val ad = seatAd(""""click_url":"$h/landing",$json""")
        ActionUtils().apply { initClick(activity, View(activity), ad, null, null) }.clickView(ad)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun touchMacrosAndAreaReportTellViewFromScreenCoordinates() {
        val ad = seatAd(""""click_url":"$h/landing","check_clicks":["$h/t/click?dx=__DOWN_X__&ax=__ABS_DOWN_X__"],
            "click_area_report_url":"$h/t/area?a=1&sid=7&creative_id=9"""")
        val view = View(activity).also { activity.setContentView(it) }
        ActionUtils().initClick(activity, view, ad, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        // A touch at (40, 20) in a view that sits at (60, 80) on the screen
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Each event's raw location is (100, 100), and offsetLocation moves its view-local
            // location to (40, 20).
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 100f, 100f, 0).apply { offsetLocation(-60f, -80f) })
        }
        // DOWN_X is the local x 40 halved, giving 20. ABS_DOWN_X is the raw x 100 halved, giving
        // 50.
        hit("GET /t/click?dx=20&ax=50 ")
        // The area report gets the local x in raw pixels, 40.
        assertTrue(hit("POST /t/area").contains("\"down_x\":\"40\""))
    }

    /** Opens the download dialog for the link that /dl gives for [path] and starts the download. */
    private fun startDownload(path: String): AdDownloadDialog {
        // Keeps the dialog from an earlier download so the wait below holds out for a new one.
        val before = ShadowDialog.getLatestDialog()
        // clicktype 3 starts no activity, and the dialog shows up later, so it is awaited.
        assertNull(click(""""clicktype":"3","click_url":"$h/dl?to=$path""""))
        await("download dialog") { ShadowDialog.getLatestDialog().let { it is AdDownloadDialog && it != before } }
        // Tapping confirm starts the download.
        return (ShadowDialog.getLatestDialog() as AdDownloadDialog).apply { binding.confirmText.performClick() }
    }

    private fun awaitInstall(): Intent {
        var install: Intent? = null
        // Polls the recorded starts until one appears, which here is the install intent after the
        // download ends.
        await("install") { install = shadowOf(app).nextStartedActivity; install != null }
        return install!!
    }

    @Test
    fun clickTypeOpensDeeplinkMarketWebOrDownloadThenInstall() {
        val deeplink = Intent(Intent.ACTION_VIEW, Uri.parse("demo://open"))
        shadowOf(app.packageManager).addResolveInfoForIntent(deeplink,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "demo"; name = "demo.A" } })
        // A deeplink that resolves is opened as a view intent on its own URI.
        assertEquals("demo://open", click(""""clicktype":"2","deeplink_url":"demo://open"""")!!.dataString)
        // A deeplink that does not resolve falls back to WebActivity.
        assertEquals(WebActivity::class.java.name, click(""""clicktype":"2","deeplink_url":"none://x"""")!!.component!!.className)
        // clicktype 4 opens the market_url. With only a download_url, the next line shows it opens
        // WebActivity instead.
        assertEquals("market://details?id=demo", click(""""clicktype":"4","market_url":"market://details?id=demo"""")!!.dataString)
        assertEquals(WebActivity::class.java.name, click(""""clicktype":"4","download_url":"$h/x.zip"""")!!.component!!.className)
        // An unknown clicktype starts nothing.
        assertNull(click(""""clicktype":"7""""))

        // /dl without a to parameter points at /app.apk.
        assertNull(click(""""clicktype":"3","click_url":"$h/dl""""))
        await("download dialog") { ShadowDialog.getLatestDialog() is AdDownloadDialog }
        val dialog = ShadowDialog.getLatestDialog() as AdDownloadDialog
        dialog.binding.confirmText.performClick()
        var install: Intent? = null
        await("install") { install = shadowOf(app).nextStartedActivity; install != null }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // By the time of the install, the confirm button shows a percentage.
        assertTrue(dialog.binding.confirmText.text.endsWith("%"))
        hit("GET /app.apk")

        // Installs run in one test: FileProvider keeps the first test's cache folder as its root
        val unsized = startDownload("/chunked.apk")
        assertEquals("application/vnd.android.package-archive", awaitInstall().type)
        // Without a Content-Length, the final progress text is not negative.
        assertFalse(unsized.binding.confirmText.text.startsWith("-"))
        startDownload("/gone.apk")
        // The 404 ends in a toast with the failure prefix, and no install is started.
        await("failure toast") { ShadowToast.getTextOfLatestToast()?.startsWith("下载失败") == true }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        // A stale file of 100 bytes, each 1, is placed at the download target.
        val old = File(DownloadUtils.getDownloadDir(app), "old.apk").apply { writeBytes(ByteArray(100) { 1 }) }
        // The first test's dialog is reused as the callback's display.
        FileDownloader.getInstance().download("$h/app.apk", old, ApkDownloadCallback(dialog, old, seatAd(""""title":"T1"""")))
        awaitInstall()
        // The download replaces the old content rather than appending, so the file holds exactly
        // the 8192 zero bytes served.
        assertArrayEquals(ByteArray(8192), old.readBytes())
    }
}
