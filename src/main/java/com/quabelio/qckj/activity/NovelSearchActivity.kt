/*
 * Searches novels by the typed text and shows the results in a three-column grid; tapping a result
 * opens it in the reader. The keyboard search action and the search button both call startSearch.
 * startSearch passes the query to CsjContentSDK.searchNovel, and its callback shows or hides the
 * empty view and replaces the adapter's list.
 */
package com.quabelio.qckj.activity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.common.BaseAppActivity
import com.common.ext.click
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.short_video.CsjContentSDK
import com.quabelio.qckj.adapter.NovelAdapter
import com.quabelio.qckj.databinding.ActivityNovelSearchBinding

class NovelSearchActivity : BaseAppActivity<ActivityNovelSearchBinding>() {

    /**
     * The adapter is created on first access, which happens in initViews when the item click
     * handler and the RecyclerView adapter are set.
     */
    private val mAdapter by lazy {
        NovelAdapter(R.layout.item_search_novel)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_novel_search
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // 设置搜索事件处理器
        mBinding.etContent.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                startSearch()
            }
            // Returning true reports every editor action as handled, whether it was the search
            // action or not.
            true
        }

        mBinding.tvSearch.click {
            startSearch()
        }

        mBinding.searchIvBack.click {
            finish()
        }



        mAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val item = adapter.getItem(position)
            // A null item at the tapped position does nothing, so the reader is only opened for a
            // real entry.
            if (item != null){
                CsjContentSDK.openReader(item)
            }
        }

        mBinding.recyclerView.layoutManager = GridLayoutManager(this,3)
        mBinding.recyclerView.adapter = mAdapter
    }

    override fun initData() {
    }


    private fun startSearch(){
        val key = mBinding.etContent.text.toString()
        CsjContentSDK.searchNovel(key) {
            // A null or empty result shows the no-data view, and the same result is then submitted
            // to the adapter.
            mBinding.mNoDataView.isVisible = it.isNullOrEmpty()
            mAdapter.submitList(it)
        }
    }

}
