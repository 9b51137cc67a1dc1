// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): the scene feed as a vertical pager of placeholder
// videos, every fifth item an ad, reporting each page to the app's PageListener.
package com.kwad.sdk.api

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object KsAdSDK {
    @JvmStatic
    fun getLoadManager(): KsLoadManager = KsLoadManager
}

object KsLoadManager {
    fun loadContentPage(scene: KsScene): KsContentPage = KsContentPage(scene.posId)
}

class KsScene private constructor(val posId: Long) {
    class Builder(private val posId: Long) {
        fun build() = KsScene(posId)
    }
}

class KsContentPage internal constructor(posId: Long) {
    val fragment = KsFeedFragment().apply { arguments = Bundle().apply { putLong("posId", posId) } }

    fun setPageListener(listener: PageListener) {
        fragment.listener = listener
    }

    class ContentItem {
        @JvmField var id = ""
        @JvmField var position = 0
        /** 1 content, 2 ad */
        @JvmField var materialType = 0
    }

    interface PageListener {
        fun onPageEnter(item: ContentItem?)
        fun onPageLeave(item: ContentItem?)
        fun onPagePause(item: ContentItem?)
        fun onPageResume(item: ContentItem?)
    }
}

class KsFeedFragment : Fragment() {
    internal var listener: KsContentPage.PageListener? = null
    private var current: KsContentPage.ContentItem? = null
    private val items = List(20) { i ->
        KsContentPage.ContentItem().apply { id = "ks$i"; position = i; materialType = if (i % 5 == 4) 2 else 1 }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        ViewPager2(requireContext()).apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = items.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    TextView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(-1, -1)
                        gravity = Gravity.CENTER
                        setTextColor(Color.WHITE)
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val ad = items[position].materialType == 2
                    (holder.itemView as TextView).text = if (ad) "Ad" else "Kuaishou video ${position + 1}"
                    holder.itemView.setBackgroundColor(if (ad) Color.rgb(120, 60, 0) else Color.rgb(30, 30, 60))
                }
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    current?.let { listener?.onPageLeave(it) }
                    current = items[position]
                    listener?.onPageEnter(current)
                }
            })
        }

    override fun onResume() {
        super.onResume()
        current?.let { listener?.onPageResume(it) }
    }

    override fun onPause() {
        super.onPause()
        current?.let { listener?.onPagePause(it) }
    }
}
