/*
 * Home screen fragment that shows the user's avatar, name, id and coin count, and hosts a
 * ViewPager2 whose pages change only through a TabLayout with custom tab views. The user details
 * arrive as LoginSuccessBean events over EventBus. The fragment registers in onCreateView and
 * unregisters in onDestroyView, so updates come only while the view exists. Selecting a tab
 * restyles it, posts its title to ApiConfig.Point through HttpUtil, and tells MainActivity which
 * floating-ball state to use.
 */
package com.quabelio.qckj.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.common.ext.click
import com.common.ext.tryCatch
import com.common.utils.ImageLoaderUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.MainActivity
import com.quabelio.qckj.R
import com.quabelio.qckj.adapter.ViewPagerAdapter
import com.quabelio.qckj.api.ApiConfig
import com.quabelio.qckj.api.HttpUtil
import com.quabelio.qckj.bean.LoginSuccessBean
import com.quabelio.qckj.databinding.FragmentHomeBinding
import com.quabelio.qckj.utils.AdManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : Fragment() {

    /**
     * Set in onCreateView and read by updateUserInfo, so an event is only shown once inflation has
     * happened.
     */
    private var mBinding: FragmentHomeBinding? = null

    private var ksSceneFragment: Fragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("HomeFragment......", "onCreateView: ............")
        tryCatch { EventBus.getDefault().register(this@HomeFragment) }
        mBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return mBinding?.root
    }

    /**
     * Delivered on the main thread because it writes to views; the whole body runs inside
     * tryCatch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfo(bean: LoginSuccessBean) {
        tryCatch {
            ImageLoaderUtil.loadAvatar(mBinding!!.imgAvatar, bean.headimg)

            mBinding?.tvName?.text = bean.nickname
            mBinding?.tvCode?.text = "用户Id:${bean.id}"
            mBinding?.tvGoldNum?.text = bean.coins.toString()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views are looked up by id on the inflated root rather than through mBinding.
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
        val ivGoldNumCash = view.findViewById<ImageView>(R.id.ivGoldNumCash)

        // 禁用ViewPager2的滑动功能，只允许通过TabLayout切换
        viewPager.isUserInputEnabled = false

        // 获取TAB标题
        val tabTitles = SPUtils.getTabTitles("tab_titles")

        // Tapping ivGoldNumCash sends the JavaScript call goWithdrawMoney with an empty argument
        // through AdManager.
        ivGoldNumCash.click {
            AdManager.getInstance().callJs("goWithdrawMoney","")
        }

        // 设置ViewPager2适配器
        viewPager.adapter = ViewPagerAdapter(this@HomeFragment)

        // 连接TabLayout和ViewPager2
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.customView = createCustomTabView(tabTitles[position], position == 0)

        }.attach()

        // Keeps tab styles in step: the newly selected tab becomes bold at 14sp and the one left
        // becomes normal at 12sp, the same values createCustomTabView uses. Reselecting a tab does
        // nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)

                // 获取当前选中的Tab标题
                val tabTitle = tab?.customView?.findViewById<TextView>(R.id.tabText)?.text?.toString()
                Log.d("当前选中的Tab标题", "title = $tabTitle")

                // The request body holds one key, title, with the selected tab's text.
                val body = HashMap<String, String>()
                body["title"] = tabTitle.toString()

                // The POST's outcome is only logged, so the tab switch goes ahead whether the
                // request succeeds or fails.
                HttpUtil.getInstance(context).doPost(
                    ApiConfig.Point,
                    body,
                    object : HttpUtil.OkHttpCallBackListener {
                        override fun success(result: String?) {
                            Log.i("111111", "success: $result")
                        }

                        override fun failure(e: Exception?) {
                            Log.i("111111", "error: ${e?.message}")
                        }
                    })

                // 根据选中的Tab切换悬浮球状态
                when (tab?.position) {
                    // Tab 0 passes "1" to switchShortBall and tabs 1 and 2 pass "0". Any other
                    // position leaves the ball unchanged, and the call is skipped when the host is
                    // not MainActivity.
                    0 -> {
                        (activity as? MainActivity)?.switchShortBall("1")
                    }
                    1, 2 -> {
                        (activity as? MainActivity)?.switchShortBall("0")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Inflated with no parent so TabLayout can attach it when it is set as the tab's customView.
     * Position 0 is built in the selected style to match the tab shown first.
     */
    private fun createCustomTabView(title: String, isSelected: Boolean): View {
        val customView =
            LayoutInflater.from(requireContext()).inflate(R.layout.custom_tab, null)
        val textView = customView.findViewById<TextView>(R.id.tabText)

        textView.text = title
        textView.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        textView.textSize = if (isSelected) 14f else 12f

        return customView
    }

    /**
     * Restyles an existing tab's TextView; with a null tab or no custom view there is nothing to
     * change.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.customView?.findViewById<TextView>(R.id.tabText)?.apply {
            setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            textSize = if (isSelected) 14f else 12f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Checks isRegistered first, because the registration in onCreateView may not have taken
        // place.
        tryCatch {  if (EventBus.getDefault().isRegistered(this@HomeFragment))
            EventBus.getDefault().unregister(this@HomeFragment) }
    }
}
