/*
 * Drives SplashActivity under Robolectric against a MockWebServer. The tests cover the
 * first-launch consent dialog, splash ads, storing and reporting ecpm, the hand-off to
 * MainActivity and loading the spread place-id filter config. setUp installs a dispatcher that
 * answers the filter path with FILTER and answers every other request with an empty JSON object,
 * recording that request's body in posts. MockWebServer serves requests on its own threads, so the
 * test thread polls posts with awaitPosts. idle runs the main looper's queued tasks and advances
 * its clock, which fires the delayed splash steps. Shared statics such as Const.GDT_ERROR_TIMES,
 * the agreement flag and the Mediation settings are set at the start of each test.
 */
package com.quabelio.qckj

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.common.App
import com.common.utils.LocalCommonInfo
import com.common.utils.Const
import com.common.utils.SPUtils
import com.common.utils.adFilter.PlaceIdManager
import com.quabelio.qckj.event.AppForegroundEvent
import com.quabelio.qckj.testing.TestServer
import com.velrilio.sdk.custom.Mediation
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var server: MockWebServer
    /**
     * Bodies of every non-filter request in arrival order. The dispatcher appends on server
     * threads while the test reads, so every access locks on the list itself.
     */
    private val posts = mutableListOf<String>()

    @Before
    fun setUp() {
        server = TestServer.start()
        server.dispatcher = object : Dispatcher() {
            // Only the filter path gets real data. Every other path, such as the ecpm reports,
            // gets {} and has its body logged.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/config/filter" -> MockResponse().setBody(FILTER)
                else -> MockResponse().setBody("{}").also { synchronized(posts) { posts += request.body.readUtf8() } }
            }
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Runs due main-looper tasks and moves Robolectric's clock forward by the given seconds.
     * idle(0) only drains tasks that are already due.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Polls every 20 ms for up to 5 seconds until at least n bodies are recorded. On timeout it
     * returns quietly, so the assertion that follows reports the shortfall.
     */
    private fun awaitPosts(n: Int) {
        val end = System.currentTimeMillis() + 5_000
        while (synchronized(posts) { posts.size } < n && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    /**
     * Records isForeground from each AppForegroundEvent in delivery order. It must be registered
     * with the default EventBus, which is process-wide, and unregistered at the end.
     */
    class Foreground { val got = mutableListOf<Boolean>(); @Subscribe fun on(e: AppForegroundEvent) { got += e.isForeground } }

    @Test
    fun twoSplashAdsThenMainWithEcpmStoredAndReportedAndTheConfigLoaded() {
        assertSame(RuntimeEnvironment.getApplication(), App.context)
        // Zeroed so the gdt_error_times value checked later starts from a known base.
        Const.GDT_ERROR_TIMES = 0
        val foreground = Foreground().also { EventBus.getDefault().register(it) }
        // Placement 1146354311928516 gets an ecpm of 55. The splash flow stores that value under
        // eCPM and sends it in its first report.
        Mediation.setSettings("""{"placements":{"1146354311928516":{"ecpm":"55"}}}""")
        // setup() creates, starts and resumes the activity. Since agreement is not yet given, the
        // consent dialog shows and eCPM is still empty.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        // The first launch asks for consent before any SDK starts.
        assertEquals("" to false, SPUtils.getString("eCPM") to LocalCommonInfo.isAgreement())
        // Accepting consent posts work to the main looper, and idle(0) runs it so the agreement
        // flag turns true.
        consent().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(0)
        assertTrue(LocalCommonInfo.isAgreement())
        // A back press during the splash is consumed: onKeyDown returns true.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals("55", SPUtils.getString("eCPM"))
        awaitPosts(1)
        // The whole first body is passed as the failure message. The body must contain both
        // ecpm=55 and the placement id as key=value pairs.
        assertTrue(posts[0], posts[0].contains("ecpm=55") && posts[0].contains("networkPlacementId=1146354311928516"))
        idle(6)
        // Six seconds in, no activity has been started yet, and a second post arrives, from the
        // second splash ad.
        assertNull(shadowOf(splash).nextStartedActivity)
        awaitPosts(2)
        assertEquals(2, posts.size)
        idle(6)
        // Six more seconds end the second ad: MainActivity is the next started activity and the
        // splash is finishing.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // The filter config's six spread ids, merged to four: the first id serves its own count, then its second id
        server.takeRequest(1, TimeUnit.SECONDS)
        assertEquals(3, SPUtils.getIntDefault("gdt_error_times", 0))
        // Each spreadPlaceId call hands out the next id from the merged FILTER list. Three draws
        // are compared as a list, so their order matters.
        assertEquals(listOf("a1", "a5", "a2"), List(3) { PlaceIdManager.getInstance().spreadPlaceId })
        assertEquals(listOf(true), foreground.got)
        controller.pause()
        // Resuming published one foreground event with true, and pausing adds one with false.
        assertEquals(listOf(true, false), foreground.got)
        EventBus.getDefault().unregister(foreground)
    }

    /**
     * The consent prompt is the most recent dialog Robolectric recorded. The cast fails if it is
     * not an AppCompat AlertDialog.
     */
    private fun consent() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun refusedConsentClosesAndFailedSplashAdsOfAnAgreedUserStillLeadToMain() {
        // A launch without prior agreement shows the consent dialog again. Refusing it finishes
        // the activity and leaves the flag false.
        val refused = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        consent().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(0)
        assertEquals(true to false, refused.isFinishing to LocalCommonInfo.isAgreement())
        // Setting agreement directly lets the next launch skip the dialog.
        LocalCommonInfo.setAgreement(true)
        // The splash placement now fails with an error code. One second of idle is enough for the
        // flow to still reach MainActivity.
        Mediation.setSettings("""{"placements":{"1146354311928516":{"error_code":40020,"error_msg":"no fill"}}}""")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(1)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    companion object {
        /**
         * One FILTER entry: a place id allowed `times` requests with a zero interval, with both
         * numbers written as JSON strings.
         */
        private fun id(id: String, times: Int) = """{"placeId":"$id","maxRequestTimes":"$times","maxRequestInterval":"0"}"""
        /**
         * A code-200 filter response holding one SPREAD config with ecpm 10 that lists ids a1 to
         * a6, each allowed one request.
         */
        val FILTER = """{"code":200,"msg":"3","data":[{"ecpm":"10","placeType":"SPREAD","placeIdDataList":[
            ${id("a1", 1)},${id("a2", 1)},${id("a3", 1)},${id("a4", 1)},${id("a5", 1)},${id("a6", 1)}]}]}"""
    }
}
