/*
 * Loads a rewarded video ad with type code 3 and plays it in a separate activity. getRewardAd
 * stores the context, listener and position id. On success it marks the manager ready, keeps the
 * ad and, unless isShow is false, calls rewardAdShow at once. rewardAdShow hands the listener over
 * through the static DefaultAdListener.defaultListener and passes the ad as a JSON extra to
 * VideoPlayActivity, so it needs a finished load for that extra to hold an ad.
 */
package com.quabelio.qckj.yhc

import android.content.Context
import android.content.Intent
import com.quabelio.qckj.yhc.activity.VideoPlayActivity
import com.quabelio.qckj.yhc.base.YhcAdBaseLoader
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.listener.YhcAdRewardLoadListener
import com.quabelio.qckj.yhc.utils.DefaultAdListener
import com.quabelio.qckj.yhc.utils.LogUtil
import com.google.gson.Gson

/**
 * Description:激励视频广告控制类
 */
class YhcAdRewardManager : YhcAdBaseLoader() {
    private var yhcAd: YhcAd? = null
    /**
     * Set to true on a successful load and back to false only in destroy; showing the ad does not
     * reset it.
     */
    var isReady = false
    private var context: Context? = null
    /**
     * Before getRewardAd runs, context is still null, so rewardAdShow returns at its null check
     * without reading this unset property.
     */
    lateinit var listener: YhcAdRewardLoadListener
    private var posId: String? = null

    fun getRewardAd(context: Context, posId: String, isShow: Boolean = true, listener: YhcAdRewardLoadListener) {
        this.context = context
        this.listener = listener
        this.posId = posId
        // 3: 激励视频广告
        request(context, 3, posId, object : AdLoadListener {
            override fun fail(code: Int, msg: String?) {
                listener.onLoadAdFail(code, "" + msg)
            }

            override fun success(yhcAd: YhcAd) {
                isReady = true
                try {
                    this@YhcAdRewardManager.yhcAd = yhcAd
                    listener.onLoadAdSuccess(yhcAd)
                    LogUtil.d("getRewardAd onSuccess>>" + Gson().toJson(yhcAd))
                    if (isShow) {
                        rewardAdShow()
                    }
                } catch (e: Exception) {
                    listener.onLoadAdFail(-97, "load success but catch exception" + e.message)
                }
            }
        })
    }

    fun rewardAdShow() {
        if (context == null) {
            LogUtil.d("getRewardAd context == null")
            return
        }
        DefaultAdListener.defaultListener = listener
        val intent = Intent(context, VideoPlayActivity::class.java)
        intent.putExtra("posId",posId)
        intent.putExtra("ad", Gson().toJson(yhcAd))
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context?.startActivity(intent)
    }

    /**
     * listener and posId are left in place after destroy.
     */
    override fun destroy() {
        isReady = false
        yhcAd = null
        context = null
        super.destroy()
    }
}
