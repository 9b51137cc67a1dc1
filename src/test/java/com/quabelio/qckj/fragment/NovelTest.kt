/*
 * Tests the novel screens on top of AdTestBase: NovelFragment's store and reading history,
 * NovelSearchActivity's results and empty view, and unlocking a locked chapter in
 * NovReaderActivity with a reward ad. The app opens the reader through startActivity. reader takes
 * that recorded intent from the shadow application and builds the activity from it. Reading
 * progress is stored through NovelDaoManager; saved reads it on Dispatchers.IO, polled with
 * awaitMain. CsjContentSDK's searchNovel and openReader give the tests direct entry points.
 */
package com.quabelio.qckj.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.nov.api.NovReaderActivity
import com.bytedance.sdk.nov.api.model.NovStory
import com.common.database.novel.NovelBean
import com.common.database.novel.NovelDaoManager
import com.common.utils.SPUtils
import com.common.utils.adFilter.PlaceType
import com.quabelio.qckj.R
import com.quabelio.qckj.activity.NovelSearchActivity
import com.quabelio.qckj.ad.AdTestBase
import com.quabelio.qckj.ad.RewardAdSdk
import com.quabelio.qckj.ad.short_video.CsjContentSDK
import com.quabelio.qckj.testing.awaitMain
import com.velrilio.sdk.FullScreenAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NovelTest : AdTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        start()
        // utilcodex's provider does this in the app: it follows the activities for getTopActivity
        Utils.init(app)
        CsjContentSDK.init(app)
        CsjContentSDK.start()
    }

    /** The reader the app last asked for, started as Android would. */
    private fun reader(): NovReaderActivity {
        // Throws if no start was recorded. nextStartedActivity also consumes the intent, so each
        // call needs a new start.
        val intent: Intent = shadowOf(app).nextStartedActivity!!
        assertEquals(NovReaderActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(NovReaderActivity::class.java, intent).setup().get()
    }

    private fun search(words: String): List<NovStory> {
        var found: List<NovStory>? = null
        // The results arrive asynchronously; awaitMain pumps the main looper until the callback
        // has fired.
        CsjContentSDK.searchNovel(words) { found = it }
        awaitMain { found != null }
        return found!!
    }

    /**
     * Blocks the test until the lookup on Dispatchers.IO returns the saved book or null.
     */
    private fun saved(id: String): NovelBean? = runBlocking(Dispatchers.IO) { NovelDaoManager.getNovelById(id) }

    @Test
    fun novelHomeShowsTheStoreAndTheReadingHistoryOpensTheReader() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.host(NovelFragment())
        idle()
        val row = activity.findViewById<View>(R.id.layoutShorDramaRlv)
        // The history row stays hidden while no novel has been read.
        assertEquals(View.GONE, row.visibility)
        activity.findViewById<View>(R.id.contentNovel).text("River of Stars").performClick()
        reader()
        // Pausing and resuming makes the fragment reload the history, which then holds the book
        // just opened.
        controller.pause().resume()
        val history = activity.findViewById<RecyclerView>(R.id.shorDramaRlv)
        awaitMain { history.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, row.visibility)
        // Measured and laid out by hand so the RecyclerView creates its first child for the click.
        history.measure(0, 0); history.layout(0, 0, 1000, 400)
        history.getChildAt(0).performClick()
        // Clicking the history entry reopens the reader at chapter 1 of the same book.
        assertEquals("River of Stars · Chapter 1", reader().window.decorView.text("Chapter").text)
    }

    @Test
    fun searchListsMatchingStoriesAndAnUnknownKeywordShowsTheEmptyView() {
        val activity = Robolectric.buildActivity(NovelSearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val empty = activity.findViewById<View>(R.id.mNoDataView)
        activity.findViewById<EditText>(R.id.etContent).setText("lantern")
        activity.findViewById<View>(R.id.tvSearch).performClick()
        // Two stories match "lantern", and the empty view is not shown.
        awaitMain { list.adapter!!.itemCount == 2 }
        assertFalse(empty.visibility == View.VISIBLE)
        activity.findViewById<EditText>(R.id.etContent).apply { setText("no such book") }
            .onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitMain { list.adapter!!.itemCount == 0 }
        assertTrue(empty.visibility == View.VISIBLE)
    }

    @Test
    fun aLockedChapterOpensAfterTheRewardAdAndTheUnlockIsSaved() {
        // The process-wide reward facade may still hold a load another test left unanswered
        RewardAdSdk::class.java.getDeclaredField("mRewardAdSdk").apply { isAccessible = true }.set(null, null)
        // A user id is needed: AdSdkTest shows that a reward load with an empty id gets no
        // callbacks.
        SPUtils.putString("userId", "u1")
        CsjContentSDK.openReader(search("Lantern Keeper").single())
        val reader = reader()
        val root = reader.window.decorView
        // Opening the book saves it under 7001 with two chapters unlocked.
        awaitMain { saved("7001") != null }
        assertEquals(2, saved("7001")!!.unlockChapter)
        // Two Next taps move past the unlocked chapters to the first locked one.
        repeat(2) { root.text("Next").performClick() }
        // A reward ad that fails to load leaves the chapter locked
        place(PlaceType.REWARD_VIDEO, "rw-bad")
        root.text("Unlock").performClick()
        idle()
        // A failed reward load leaves the lock message in place.
        assertEquals("This chapter is locked.", root.text("locked").text)
        place(PlaceType.REWARD_VIDEO, "rw-ok")
        root.text("Unlock").performClick()
        idle()
        val content = reader.findViewById<ViewGroup>(android.R.id.content)
        // The reward ad sits in the reader's content frame. Clicking it, playing for PLAY_MS and
        // closing it earns the reward.
        content.tap("wm_ad")
        idle(FullScreenAd.PLAY_MS)
        content.tap("wm_close")
        assertEquals("One lantern would not light.", root.text("lantern would").text)
        // Saving the unlock is asynchronous, so the test waits until unlockChapter rises from 2 to
        // 3.
        awaitMain { saved("7001")!!.unlockChapter == 3 }
        assertEquals(3, saved("7001")!!.unlockChapter)
    }
}
