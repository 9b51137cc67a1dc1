/*
 * Shows the reward-coins and lucky-bag popups on AdTestBase's activity and checks the fields they
 * fill from JSON, the native-ad slots, and the bridge callbacks, which are recorded as name(arg).
 * Every show posts RedEnvelopeLoop(false) and every close posts RedEnvelopeLoop(true), so
 * Loops.seen alternates false and true once per show. The EventBus subscriber is registered in
 * setUp and unregistered in tearDown, so it does not collect events from later tests.
 */
package com.quabelio.qckj.pop

import android.media.SoundPool
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.utils.SPUtils
import com.common.utils.adFilter.PlaceIdConfigBean
import com.common.utils.adFilter.PlaceIdData
import com.common.utils.adFilter.PlaceIdManager
import com.common.utils.adFilter.PlaceType
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.AdTestBase
import com.quabelio.qckj.bean.RedEnvelopeLoop
import com.quabelio.qckj.testing.TestServer
import com.quabelio.qckj.testing.awaitMain
import com.quabelio.qckj.utils.AdManager
import com.quabelio.qckj.utils.SoundPoolMgr
import okhttp3.mockwebserver.MockResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardPopsTest : AdTestBase() {
    class Loops { val seen = mutableListOf<Boolean>(); @Subscribe fun on(e: RedEnvelopeLoop) { seen += e.isLoop } }

    private val calls = mutableListOf<String>()
    /**
     * The argument is kept, so a receive call and a close call can be told apart, for example
     * rewardReceive(1).
     */
    private val page = AdManager.JsPage { name, arg -> calls += "$name($arg)" }
    private val loops = Loops()

    @Before
    fun setUp() {
        start()
        AdManager.getInstance().register(page)
        EventBus.getDefault().register(loops)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(loops)

    private fun View.view(id: Int) = findViewById<View>(id)!!
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rewardCoinsShowsAmountAndBonusClosesAfterCountdownAndLoadsANativeAdEveryNthShow() {
        // With the value 2, the native ad loads on the first and third shows but not on the
        // second, as the assertions below trace.
        SPUtils.putString("adverData", """{"hb_xxl_times":"2"}""")
        // A placement that loads, so the first show fills layoutAd.
        place(PlaceType.NATIVE, "nat-ok")
        val pop = rewardCoinsPop(activity)
        // In state 0 with a bonus of 5, the popup shows the bonus line, the small-withdrawal
        // button and the tgjl background.
        pop.open("""{"unclaimed_coins":"120","state":0,"blessing_bag_coins":"5"}""")
        idle()
        assertEquals("120", pop.text(R.id.tvCount))
        assertEquals("额外补贴:+5福袋", pop.text(R.id.tv_fu_dai))
        assertEquals(View.VISIBLE, pop.view(R.id.btnSmallWithdrawal).visibility)
        assertEquals(R.drawable.tgjl, shadowOf(pop.view(R.id.btnReceive).background).createdFromResId)
        assertEquals(View.VISIBLE, pop.view(R.id.layoutAd).visibility)
        assertTrue((pop.view(R.id.layoutAd) as ViewGroup).childCount > 0)
        // Showing the popup has paused the loop.
        assertEquals(listOf(false), loops.seen)
        // The click comes after the 4000 ms countdown; it makes the rewardReceive(1) call and
        // resumes the loop.
        idle(4000)
        pop.view(R.id.btnSmallWithdrawal).performClick()
        assertEquals(listOf("rewardReceive(1)"), calls)
        assertEquals(listOf(false, true), loops.seen)

        // second show of two: no ad load (a failing placement would hide the slot); close only after 4 s
        place(PlaceType.NATIVE, "nat-bad")
        // In state 1 with an empty bonus, the bonus line is gone, small withdrawal is invisible
        // and the background is lqjl.
        pop.open("""{"unclaimed_coins":"80","state":1,"blessing_bag_coins":""}""")
        idle()
        assertEquals(R.drawable.lqjl, shadowOf(pop.view(R.id.btnReceive).background).createdFromResId)
        assertEquals(View.INVISIBLE, pop.view(R.id.btnSmallWithdrawal).visibility)
        assertEquals(View.GONE, pop.view(R.id.tv_fu_dai).visibility)
        // No load runs on this show, so layoutAd stays visible from the first show.
        assertEquals(View.VISIBLE, pop.view(R.id.layoutAd).visibility)
        // Cancel appears exactly at 4000 ms: it is still invisible at 3900 and visible 100 ms
        // later.
        idle(3900)
        assertEquals(View.INVISIBLE, pop.view(R.id.btnCancel).visibility)
        idle(100)
        assertEquals(View.VISIBLE, pop.view(R.id.btnCancel).visibility)
        pop.view(R.id.btnCancel).performClick()
        assertEquals("rewardClose(0)", calls.last())

        // The third show loads again, this time with the failing placement, which hides layoutAd;
        // state 2 sets the kxsx background and removes cancel.
        pop.open("""{"unclaimed_coins":"30","state":2,"blessing_bag_coins":"7"}""")
        idle(4500)
        assertEquals(View.GONE, pop.view(R.id.layoutAd).visibility)
        assertEquals("80", pop.text(R.id.tvCount))
        assertEquals(View.VISIBLE, pop.view(R.id.tv_fu_dai).visibility)
        assertEquals(R.drawable.kxsx, shadowOf(pop.view(R.id.btnReceive).background).createdFromResId)
        assertEquals(View.GONE, pop.view(R.id.btnCancel).visibility)
        // Receive in state 2 closes with argument 1 and plays the gold-coin sound.
        pop.view(R.id.btnReceive).performClick()
        assertEquals("rewardClose(1)", calls.last())
        // The private soundPool field is read by reflection so Robolectric's shadow can report
        // which resources were played.
        val pool = SoundPoolMgr::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
            .get(SoundPoolMgr.getInstance(activity)) as SoundPool
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.accept_the_gold_coins))
        // Three shows and three closes give three false/true pairs.
        assertEquals(listOf(false, true, false, true, false, true), loops.seen)
    }

    @Test
    fun luckyBagFillsBothAdSlotsAfterAskingTheGroupConfigAndCallsBack() {
        // Serves the group-config request that the lucky bag makes.
        val server = TestServer.start()
        try {
            val config = """{"code":200,"data":[{"ecpm":"100","placeType":"NATIVE",
                "placeIdDataList":[{"placeId":"nat-self","maxRequestTimes":"0","maxRequestInterval":"0"}]}]}"""
            // Queued twice, so a second config request also gets an answer.
            repeat(2) { server.enqueue(MockResponse().setBody(config)) }
            // the start-up config: native and reward placements
            PlaceIdManager.getInstance().initData(listOf(PlaceIdConfigBean(100, PlaceType.NATIVE, listOf(PlaceIdData("nat-ok"))),
                PlaceIdConfigBean(100, PlaceType.REWARD_VIDEO, listOf(PlaceIdData("rw-ok")))))
            val pop = luckyBagPop(activity)
            pop.open()
            idle()
            // Both ad slots fill from the start-up native placement, before the config reply is
            // applied.
            assertTrue((pop.view(R.id.layoutAd_top) as ViewGroup).childCount > 0)
            assertTrue((pop.view(R.id.layoutAd) as ViewGroup).childCount > 0)
            assertEquals("/api/config/adverGroupConfig?posId=BuildConfig.adNative", server.takeRequest().path)
            // The config reply is handled off the main thread, so the test polls until the native
            // placement switches to nat-self; the reward placement stays rw-ok.
            awaitMain { PlaceIdManager.getInstance().nativePlaceId == "nat-self" }
            assertEquals("nat-self" to "rw-ok", PlaceIdManager.getInstance().nativePlaceId to PlaceIdManager.getInstance().rewardVideoPlaceId)

            // Each button closes the bag with its own call, so the bag is reopened before each
            // tap.
            pop.view(R.id.btnReceive).performClick()
            pop.open()
            idle()
            pop.view(R.id.btnSmallWithdrawal).performClick()
            pop.open()
            idle()
            pop.view(R.id.btnCancel).performClick()
            assertEquals(listOf("luckyBagReceive(0)", "luckyBagReceive(1)", "luckyBagClose(0)"), calls)
            idle()
            assertEquals(listOf(false, true, false, true, false, true), loops.seen)
        } finally {
            // Shut down in finally, so port 443 is released even when an assertion fails.
            server.shutdown()
        }
    }
}
