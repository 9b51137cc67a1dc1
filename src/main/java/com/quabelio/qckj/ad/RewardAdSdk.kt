/*
 * Wraps a reward-video loader in one shared instance that gates preloading and showing. The
 * constructor creates the loader by class name and registers it as a lifecycle observer of the
 * first activity passed in. If that fails, the loader stays null. preLoad and loadAd both stop
 * early unless ThirdAdSdk reports successful init. loadAd runs on the UI thread, forwards to the
 * loader with a place id from PlaceIdManager, and wraps the caller's listener. mIsShowAd blocks
 * overlapping loads until the wrapped listener sees onError or close.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.common.utils.Const
import com.common.utils.LogUtil
import com.common.utils.adFilter.PlaceIdManager
import com.quabelio.qckj.ad.impl.ThirdRewardLoader
import com.quabelio.qckj.ad.listener.RewardVideoListener
import dev.utils.common.ClassUtils

class RewardAdSdk private constructor(activity: FragmentActivity) {
    private var mRewardLoader: ThirdRewardLoader? = null

    /**
     * Set by the first preLoad call that passes the init check and never cleared, so later preLoad
     * calls return without doing anything.
     */
    private var mIsPreLoadAd = false
    /**
     * True from the moment loadAd hands work to the loader until the wrapped listener receives
     * onError or close; visible within the module.
     */
    internal var mIsShowAd = false

    init {
        // Any Throwable, such as a missing class or a failed cast, is swallowed and leaves
        // mRewardLoader null, so loadAd reports an error instead.
        try {
            // The loader implementation is looked up by reflection and may be absent
            mRewardLoader = ClassUtils.newInstance(
                Class.forName("com.quabelio.qckj.tobid.ToBidRewardLoader")
            ) as ThirdRewardLoader
            mRewardLoader?.let {
                // Only the activity given to the first getInstance call gets this observer.
                activity.lifecycle.addObserver(it)
            }
        } catch (_: Throwable) {
        }
    }

    companion object {
        private var mRewardAdSdk: RewardAdSdk? = null
        /**
         * The activity is used only when the instance is first created; later calls return the
         * same instance and ignore their argument.
         */
        fun getInstance(activity: FragmentActivity): RewardAdSdk {
            if (mRewardAdSdk == null) {
                mRewardAdSdk = RewardAdSdk(activity)
            }
            return mRewardAdSdk!!
        }
    }

    fun preLoad(context: Activity, posId: String, userId: String?, options: String?) {
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            return
        }
        if (mIsPreLoadAd) {
            return
        }
        mIsPreLoadAd = true
        // The flag is set before the work is posted, so a second call made before the post runs is
        // still skipped.
        context.runOnUiThread {
            mRewardLoader?.preLoad(context, posId, userId, options)
        }
    }

    fun loadAd(
        context: Activity,
        posId: String,
        userId: String?,
        options: String?,
        listener: RewardVideoListener
    ) {
        // Here, and when the loader is null, the caller gets onError with a null code.
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            listener.onError(null, "初始化失败")
            return
        }

        if (mRewardLoader != null) {
            context.runOnUiThread {
                // The flag is checked and set inside the UI-thread block, so of two queued calls
                // the second returns without notifying its listener.
                if (mIsShowAd) {
                    return@runOnUiThread
                }
                mIsShowAd = true
                // The posId argument is not passed on; the place id always comes from
                // PlaceIdManager.
                mRewardLoader!!.loadAd(
                    context,
                    PlaceIdManager.getInstance().rewardVideoPlaceId,
                    userId,
                    options,
                    object : RewardVideoListener() {
                        // Only the overridden callbacks are relayed; loadSuccess(WMRewardAd) and
                        // onADPlayError fall to the no-op defaults and never reach the caller.
                        override fun loadSuccess() {
                            listener.loadSuccess()
                        }

                        override fun onADExposed() {
                            super.onADExposed()
                            listener.onADExposed()
                        }

                        override fun onError(code: Int?, msg: String?) {
                            listener.onError(code, msg)
                            // Count occurrences of error 102006
                            if (msg?.contains("102006") == true) {
                                Const.GDT_ERROR_TIMES++
                            }
                            mIsShowAd = false
                        }

                        override fun onRewardArrived(json: String) {
                            listener.onRewardArrived(json)
                        }

                        override fun onClick(json: String?) {
                            listener.onClick(json)
                        }

                        // The flag is cleared before notifying, so a loadAd started from the
                        // caller's close callback on the UI thread is not skipped.
                        override fun close() {
                            mIsShowAd = false
                            listener.close()
                        }
                    }
                )
            }
        } else {
            LogUtil.e("激励视频创建失败>>>>> mRewardLoader is null")
            listener.onError(null, "激励视频创建失败")
        }
    }
}
