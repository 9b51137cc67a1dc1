/*
 * Drives RedEnvelopeFragment on a Robolectric AppCompat host against a MockWebServer, which
 * answers the red-pack path with a JSON list built per test and every other path with an empty
 * object. Each test calls open(), which checks that the fetch carries the company code and then
 * waits for the first row. next() then steps the paused main-looper clock 1 ms at a time until the
 * loop appends a row, so timing assertions measure simulated time, not wall time. Calls the
 * fragment makes to the bridge reach calls through a registered AdManager.JsPage. setUp must run
 * before any open(), and tearDown destroys every host it created.
 */
package com.quabelio.qckj.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.common.App
import com.common.utils.SPUtils
import com.hjq.toast.Toaster
import com.quabelio.qckj.R
import com.quabelio.qckj.adapter.RedEnvelopeEntity
import com.quabelio.qckj.api.NetworkConfig
import com.quabelio.qckj.bean.RedEnvelopeLoop
import com.quabelio.qckj.testing.TestServer
import com.quabelio.qckj.testing.awaitMain
import com.quabelio.qckj.utils.AdManager
import com.zaldadex.service.ServiceGenerator
import com.zaldadex.service.config.NetWorkManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RedEnvelopeFragmentTest {
    private lateinit var server: MockWebServer
    /**
     * Every host built by open() is kept here so tearDown can destroy it, including the second
     * host in the last test.
     */
    private val hosts = mutableListOf<ActivityController<AppCompatActivity>>()
    private val calls = mutableListOf<String>()
    /**
     * Only the method name is recorded and the argument is dropped, so assertions compare plain
     * names.
     */
    private val page = AdManager.JsPage { name, _ -> calls += name }

    @Before
    fun setUp() {
        App.context = RuntimeEnvironment.getApplication()
        Toaster.init(App.context)
        NetWorkManager.initNetworkConfig(NetworkConfig())
        ServiceGenerator.init(App.context)
        server = TestServer.start()
        server.dispatcher = object : Dispatcher() {
            // redpack is read when each request arrives, so a test can change the answer between
            // two opens. Only the exact path matches, and anything else gets an empty JSON object.
            override fun dispatch(request: RecordedRequest) = if (request.path == "/api/redpack") redpack else MockResponse().setBody("{}")
        }
        // Registered after the server exists, so the fragment's bridge calls land in calls.
        AdManager.getInstance().register(page)
    }

    @After
    fun tearDown() {
        hosts.forEach { it.destroy() }
        server.shutdown()
    }

    /**
     * Defaults to a 500, so a test that never calls answer sees a failed fetch.
     */
    private var redpack = MockResponse().setResponseCode(500)

    /** The red-pack answer: rows of the given types, nicknames u0, u1, ... */
    private fun answer(vararg types: Int) { redpack = MockResponse().setBody("""{"code":200,"data":${
        types.withIndex().joinToString(",", "[", "]") { (i, t) -> """{"type":$t,"avatar":"","nickname":"u$i","msg":"m$i"}""" }
    },"info":"ok","success":true}""") }

    /** The fragment on a host activity, its list once the fetch has been taken. */
    private fun open(): Pair<View, RecyclerView> {
        // The AppCompat theme is set before setup() runs create, start and resume, because
        // AppCompat views need it while inflating.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().also { hosts += it }
        // The header check below shows that the part of the argument after the comma is sent as
        // company-code.
        val fragment = RedEnvelopeFragment.newInstance("a1,c9")
        // commitNow attaches the fragment synchronously, so its view exists and its fetch has
        // started before take() waits for it.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("c9", take("/api/redpack").getHeader("company-code"))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // awaitMain returns quietly after 2 s if no row appears, so open() also serves the empty
        // and failed cases.
        awaitMain(2) { list.rows().isNotEmpty() }
        return fragment.requireView() to list
    }

    /** The next request to the path (other runs on this machine may reach the server too). */
    private fun take(path: String) = generateSequence { server.takeRequest(5, TimeUnit.SECONDS) }.first { it.path == path }
    /**
     * Advances the paused main-looper clock and runs every task that falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun RecyclerView.rows() = (adapter as com.chad.library.adapter4.BaseQuickAdapter<*, *>).items.map { it as RedEnvelopeEntity }
    /** Runs the clock until the loop adds a row; the ms it took. */
    private fun RecyclerView.next(): Long {
        // Compared by identity (===), so a new entity counts even when it equals the old one, and
        // a trimmed list still shows a new last row.
        val last = rows().lastOrNull()
        val start = SystemClock.uptimeMillis()
        // Capped at 5000 ms, so a stopped loop makes next() return about 5000 instead of hanging.
        // A loop ticking every 2600 ms returns about 2600.
        while (rows().lastOrNull() === last && SystemClock.uptimeMillis() - start < 5000) idle(1)
        return SystemClock.uptimeMillis() - start
    }
    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun showsTheGroupRowsButtonsAndCalls() {
        // Five rows, nicknamed u0 to u4; open() shows only u0, and each next() appends the
        // following one.
        answer(2, 1, 3, 1, 1)
        // The popup opened by btnRedPacket is expected to show this stored text.
        SPUtils.putString("wenan1", "红包模式说明")
        // The guide request below carries this id as user_id.
        SPUtils.putString("userId", "u7")
        val (view, list) = open()
        assertEquals("红包群12(2303)", view.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(listOf("u0"), list.rows().map { it.bean.nickname })
        list.next()
        list.next()
        assertEquals(listOf("u0", "u1", "u2"), list.rows().map { it.bean.nickname })

        // Position 0 holds u0, the type-2 row; tapping its red image is what produces the
        // onRedEnvelope call.
        val red = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.ivRedClick)
        red.performClick()
        assertEquals(listOf("onRedEnvelope"), calls)

        view.click(R.id.btnRedPacket)
        val tip = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("红包模式说明", tip.contentView.findViewById<TextView>(R.id.popup_message).text.toString())
        // Ten simulated seconds pass, and by then the tip popup has closed by itself.
        idle(10_000)
        assertTrue(!tip.isShowing)
        // btnPure adds two calls, open_the_screen and then close_the_screen, and the button stays
        // visible.
        view.click(R.id.btnPure)
        assertEquals(listOf("onRedEnvelope", "open_the_screen", "close_the_screen"), calls)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btnPure).visibility)

        // Tapping the three guide images in turn hides guide_cl3 and sends the guide request.
        listOf(R.id.guide_iv_1, R.id.guide_iv_2, R.id.guide_iv_3).forEach { view.click(it) }
        assertEquals(View.GONE, view.findViewById<View>(R.id.guide_cl3).visibility)
        take("/api/video/isGuide?user_id=u7")
    }

    @Test
    fun loopAddsARowEvery2600msKeepsTenAndPausesWhileAPopupShows() {
        answer(1, 1, 1)
        val (_, list) = open()
        // The first step only lines the measurement up with the loop's tick, so the following step
        // times one whole period.
        list.next()
        assertEquals(2600.0, list.next().toDouble(), 20.0)
        // With only three source rows the loop keeps appending, so 1 + 1 + 1 + 10 = 13 additions
        // are trimmed to ten rows.
        repeat(10) { list.next() }
        assertEquals(10, list.rows().size)
        // At the cap a row still arrives every 2600 ms while the size stays ten, so the oldest row
        // is dropped.
        assertEquals(2600.0, list.next().toDouble(), 20.0)
        assertEquals(10, list.rows().size)

        // Pausing the loop leaves the same last instance in place through three whole periods.
        EventBus.getDefault().post(RedEnvelopeLoop(false))
        val last = list.rows().last()
        idle(2600L * 3)
        assertSame(last, list.rows().last())
        EventBus.getDefault().post(RedEnvelopeLoop(true))
        // After resuming, a row arrives before next() reaches its 5000 ms cap.
        assertTrue(list.next() < 5000)
    }

    @Test
    fun emptyOrFailedFetchLeavesNoRowsAndChunjingZeroHidesTheSecondButton() {
        // With chunjing_status at 0, btnPure is expected to be hidden.
        SPUtils.putInt("chunjing_status", 0)
        // An empty data list: the fetch succeeds but yields no rows.
        answer()
        val (view, empty) = open()
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnPure).visibility)
        // A rotation makes the fragment manager recreate the fragment with its arguments
        val restored = hosts.last().recreate().get().supportFragmentManager.fragments.single()
        // The restored fragment keeps the original string under the JSON argument key.
        assertEquals("a1,c9", (restored as RedEnvelopeFragment).requireArguments().getString("JSON"))
        // The second host's fetch gets a 500.
        redpack = MockResponse().setResponseCode(500)
        val (_, failed) = open()
        // Two loop periods pass, so a running loop would have added rows to either list.
        idle(2600L * 2)
        assertEquals(0, empty.adapter!!.itemCount)
        assertEquals(0, failed.adapter!!.itemCount)
    }
}
