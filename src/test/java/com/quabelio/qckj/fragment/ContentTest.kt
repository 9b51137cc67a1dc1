/*
 * UI tests for the content fragments: HomeFragment's tabs and the VideoFragment and
 * HeVideoFragment feeds, each hosted in a test activity with host. all walks the view tree
 * depth-first, parent before children, collecting views of a type. text picks the first TextView
 * whose text contains a string. The feed tests set sp_xxl_times to 2, register a card-ad callback
 * and page through a ViewPager2, expecting the callback's values to alternate. CsjContentSDK is
 * initialized and started before each test.
 */
package com.quabelio.qckj.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.common.App
import com.common.utils.SPUtils
import com.google.android.material.tabs.TabLayout
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.short_video.CsjContentSDK
import com.quabelio.qckj.ad.short_video.KsVideoContentSDK
import com.quabelio.qckj.testing.TestServer
import com.quabelio.qckj.testing.appCompatActivity
import com.quabelio.qckj.testing.awaitMain
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/** Views of the type under the root, in layout order. */
fun <T : View> View.all(type: Class<T>): List<T> =
    (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

/**
 * Throws NoSuchElementException when no TextView contains s.
 */
fun View.text(s: String) = all(TextView::class.java).first { it.text.toString().contains(s) }

/**
 * commitNow attaches the fragment synchronously, so its views exist as soon as host returns.
 */
fun FragmentActivity.host(f: Fragment) =
    supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()

@RunWith(RobolectricTestRunner::class)
class ContentTest {
    @Before
    fun setUp() {
        App.context = RuntimeEnvironment.getApplication()
        CsjContentSDK.init(RuntimeEnvironment.getApplication())
        CsjContentSDK.start()
    }

    @Test
    fun tabsShowTheSavedTitlesAndASelectedTabPostsItsTitle() {
        // The tab titles are read from SPUtils, so they are saved before the fragment is created.
        SPUtils.putTabTitles("tab_titles", listOf("热榜", "小说", "短视频"))
        val server = TestServer.start()
        // One empty answer for the point post that selecting a tab sends.
        server.enqueue(MockResponse().setBody("{}"))
        val activity = appCompatActivity()
        activity.host(HomeFragment())
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("热榜", "小说", "短视频"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabText).text })
        // Selecting tab 1 posts its title to /api/user/point and moves the pager to page 1. The
        // pager does not accept swipes.
        tabs.getTabAt(1)!!.select()
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        server.shutdown()
        assertEquals("/api/user/point", request.path)
        assertEquals("title=" + URLEncoder.encode("小说", "UTF-8"), request.body.readUtf8())
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(1, pager.currentItem)
        assertFalse(pager.isUserInputEnabled)
    }

    /** Every other page asks for a card ad at sp_xxl_times 2. */
    private fun assertPagesCountIntoCardAds(pager: ViewPager2, calls: List<Boolean>) {
        // calls is the same list the callback appends to. It is cleared so entries from the feed's
        // first load are ignored.
        calls.let { (it as MutableList).clear() }
        for (page in 1..3) {
            pager.currentItem = page
            // Each page change yields one callback, waited for on the main looper before the next
            // change.
            awaitMain { calls.size >= page }
        }
        assertEquals(3, calls.size)
        // At frequency 2, neighbouring pages must differ, giving true,false,true or
        // false,true,false depending on where the count stood.
        assertTrue(calls.toString(), calls.zipWithNext().all { (a, b) -> a != b })
    }

    @Test
    fun videoPageShowsTheDrawFeedAndCountsPagesIntoCardAds() {
        SPUtils.putString("adverData", """{"sp_xxl_times":"2"}""")
        val calls = mutableListOf<Boolean>()
        CsjContentSDK.setCardAdCallback { calls += it }
        val activity = appCompatActivity()
        activity.host(VideoFragment())
        // Waits for the feed's first item before paging, so the pager has pages.
        awaitMain { activity.window.decorView.all(TextView::class.java).any { it.text == "City at night" } }
        assertPagesCountIntoCardAds(activity.window.decorView.all(ViewPager2::class.java).single(), calls)
    }

    @Test
    fun dramaPageShowsTheKuaishouFeedAndCountsPagesIntoCardAds() {
        SPUtils.putString("adverData", """{"sp_xxl_times":"2"}""")
        val calls = mutableListOf<Boolean>()
        KsVideoContentSDK.setCardAdCallback { calls += it }
        val activity = appCompatActivity()
        activity.host(HeVideoFragment())
        // Waits for the drama feed's first item before paging, so the pager has pages.
        awaitMain { activity.window.decorView.all(TextView::class.java).any { it.text == "Kuaishou video 1" } }
        assertPagesCountIntoCardAds(activity.window.decorView.all(ViewPager2::class.java).single(), calls)
    }
}
