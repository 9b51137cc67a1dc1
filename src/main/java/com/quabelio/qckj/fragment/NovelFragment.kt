/*
 * Novel tab that shows a horizontal row of reading history above an embedded novel feed from
 * CsjContentSDK, plus a search entry that opens NovelSearchActivity. The feed fragment is placed
 * once in onViewCreated. History is reloaded on every onResume, so the row reflects books read
 * since the tab was last shown. Tapping a history item opens that book in the SDK's reader.
 */
package com.quabelio.qckj.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.common.ext.click
import com.quabelio.qckj.R
import com.quabelio.qckj.activity.NovelSearchActivity
import com.quabelio.qckj.ad.short_video.CsjContentSDK
import com.quabelio.qckj.adapter.NovelAdapter

class NovelFragment : Fragment() {
    /**
     * Created lazily and kept for the fragment's lifetime, so each onResume submits new lists to
     * the same adapter.
     */
    private val mAdapter by lazy { NovelAdapter() }
    private var layoutShorDramaRlv: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_novel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutShorDramaRlv = view.findViewById(R.id.layoutShorDramaRlv)
        val shorDramaRlv = view.findViewById<RecyclerView>(R.id.shorDramaRlv)
        shorDramaRlv.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )
        shorDramaRlv.adapter = mAdapter
        view.findViewById<TextView>(R.id.tvSearch).click {
            startActivity(Intent(requireActivity(), NovelSearchActivity::class.java))
        }
        loadNovelHistory()
        // The SDK may return no fragment; in that case contentNovel is left empty.
        val fragment = CsjContentSDK.loadNovelContent()
        if (fragment != null) {
            childFragmentManager.beginTransaction().replace(R.id.contentNovel, fragment).commit()
        }
    }


    private fun loadNovelHistory() {
        // The click is debounced. getItem can yield null, and then nothing is opened.
        mAdapter.setOnDebouncedItemClick { adapter, view, position ->
            adapter.getItem(position)?.apply {
                // 打开小说阅读器
                CsjContentSDK.openReader(story = this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        CsjContentSDK.loadHistory { list ->
            layoutShorDramaRlv?.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            // An empty or null list hides the whole row and returns before submitList, so the
            // adapter keeps whatever it last held.
            if (list.isNullOrEmpty()) {
                return@loadHistory
            }
            mAdapter.submitList(list)
        }
    }
}
