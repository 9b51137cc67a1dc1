/*
 * Supplies the pages of a ViewPager2, one for each title stored under tab_titles. Position 0 is a
 * KsVideoContentSDK scene, 1 a NovelFragment and 2 a CsjContentSDK page, and a ContentFragment
 * message is shown when either SDK returns null.
 */
package com.quabelio.qckj.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.common.utils.SPUtils
import com.quabelio.qckj.ad.short_video.CsjContentSDK
import com.quabelio.qckj.ad.short_video.KsVideoContentSDK
import com.quabelio.qckj.fragment.ContentFragment
import com.quabelio.qckj.fragment.NovelFragment

class ViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    // 标题列表
    private val tabTitles = SPUtils.getTabTitles("tab_titles")

    /**
     * With more than three titles, the extra tabs get the default ContentFragment; with fewer, the
     * later pages are never created.
     */
    override fun getItemCount(): Int {
        return tabTitles.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = when (position) {
            0 ->  KsVideoContentSDK.createKSSceneFragment("YOUR_KS_POS_ID") ?: ContentFragment.newInstance("快手热榜加载失败")
            1 -> NovelFragment()
            2 -> CsjContentSDK.loadVideoAd() ?: ContentFragment.newInstance("穿山甲热榜加载失败")
            else -> ContentFragment.newInstance("默认内容")
        }
        return fragment
    }
}
