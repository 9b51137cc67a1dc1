// Stand-in for the Pangle novel SDK's reader (com.bytedance.sdk.nov.api): one chapter a page in a PageView with the
// app's footer (b_2); pages the app's locker keeps locked show an unlock button that runs the app's unlock hooks.
package com.bytedance.sdk.nov.api

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.djx.proguard2.n.a_2
import com.bytedance.sdk.djx.proguard2.z.v
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.core.reader.depend.b_2
import com.dragon.reader.lib.util.f_2
import com.dragon.reader.lib.widget.PageView

class NovReaderActivity : FragmentActivity() {
    private lateinit var params: NovWidgetReaderParams
    private val story get() = params.story
    private val config get() = params.config
    private var chapter = 0
    private lateinit var pageView: PageView
    private lateinit var title: TextView
    private lateinit var text: TextView
    private lateinit var unlock: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = Companion.params ?: return finish()
        val footer = b_2().apply { a(f_2.a(this@NovReaderActivity, 24f)) }
        pageView = PageView(this, footer)
        title = TextView(this).apply { setTextColor(Color.BLACK); textSize = 18f }
        text = TextView(this).apply { setTextColor(Color.DKGRAY) }
        unlock = Button(this).apply { text = "Unlock"; setOnClickListener { unlock() } }
        pageView.addView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(32, 32, 32, 32)
            addView(title)
            addView(text)
            addView(unlock)
        })
        val buttons = LinearLayout(this).apply {
            addView(Button(context).apply { text = "Previous"; setOnClickListener { if (chapter > 0) show(chapter - 1) } })
            addView(Button(context).apply { text = "Next"; setOnClickListener { next() } })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(pageView, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(buttons)
        })
        NovService.addHistory(story)
        config.readerListener?.onEnter(mapOf("storyInfo" to story))
        show(0)
    }

    private fun page(index: Int) = NovPage(story.id, "${index + 1}", story.chapters[index])

    private fun show(index: Int) {
        chapter = index
        val page = page(index)
        val locked = config.lockerInterceptor?.onInterceptPage(page) == true
        title.text = "${story.title} · Chapter ${page.chapterId}"
        text.text = if (locked) "This chapter is locked." else page.text
        unlock.visibility = if (locked) TextView.VISIBLE else TextView.GONE
        pageView.pageData = if (locked) a_2(index, story.total) else v(index, story.total)
        config.readerListener?.onPageSelected(mapOf("storyInfo" to story, "chapterId" to page.chapterId))
    }

    private fun next() {
        if (chapter + 1 < story.total) show(chapter + 1)
        else config.readerListener?.onBookEnd(mapOf("storyInfo" to story))
    }

    private fun unlock() {
        val page = page(chapter)
        val listener = config.unlockListener ?: return
        listener.onUnlockStart(story, page)
        val done = { verified: Boolean ->
            listener.onUnlockEnd(verified,
                if (verified) null else INovUnlockListener.UnlockErrorStatus.REWARD_NOT_VERIFIED, story, page)
            show(chapter)
        }
        if (config.rewardAdMode != NovReaderConfig.NovRewardAdMode.MODE_CUSTOM) return done(true)
        listener.onShowCustomAd(object : INovUnlockListener.CustomAdCallback {
            override fun onShow(id: String) {}
            override fun onRewardVerify(result: NovRewardAdResult) = done(result.isRewardValid)
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val listener = config.readerListener
        if (listener?.isDelegateBackPressed == true) {
            listener.onBackPressed(this, story, object : INovReaderListener.INovBackCallback {
                override fun onBack() = finish()
            })
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        if (::params.isInitialized) config.readerListener?.onExit(mapOf("storyInfo" to story))
        super.onDestroy()
    }

    companion object {
        internal var params: NovWidgetReaderParams? = null
    }
}
