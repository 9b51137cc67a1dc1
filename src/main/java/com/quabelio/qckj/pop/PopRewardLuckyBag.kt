/*
 * Bottom popup offering a reward: two receive buttons and a cancel button each report the user's
 * choice through a callback and then dismiss the popup. While it is visible, the receive button
 * pulses in a looping scale animation. The animation is started in onCreate, restarted in
 * doAfterShow if it was cancelled, and cancelled in doAfterDismiss. Showing posts a
 * RedEnvelopeLoop event with false and dismissing posts one with true, so subscribers get a pair
 * around each display. The owner calls showAd to fill two layout containers with native ads
 * through separate loaders.
 */
package com.quabelio.qckj.pop

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.common.ext.click
import com.common.utils.LogUtil
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.bean.RedEnvelopeLoop
import com.quabelio.qckj.bean.RewardDialogBean
import com.quabelio.qckj.utils.AdGroupHelper
import com.lxj.xpopup.core.BottomPopupView
import org.greenrobot.eventbus.EventBus

/**
 * 领取奖励的弹框
 */
class PopRewardLuckyBag(activity: AppCompatActivity) : BottomPopupView(activity) {

    /**
     * One loader per ad container filled in showAd: this one fills layoutAd and topNativeAdLoader
     * fills layoutAd_top.
     */
    private val mNativeAdLoader: NativeAdSdk = NativeAdSdk(activity)
    private val topNativeAdLoader: NativeAdSdk = NativeAdSdk(activity)

    /**
     * Read only by isHappyReceiver; while null, that check yields false.
     */
    private var mRewardDialogBean: RewardDialogBean? = null

    // 关闭/继续
    var closeCallback: ((isReceive: Boolean) -> Unit)? = null

    // 领取/领取大红包
    var receiveCallback: ((isBigReceive: Boolean) -> Unit)? = null

    // 加载插屏广告
    var loadInsertScreenCallback: (() -> Unit)? = null

    private var mBtnReceive: TextView? = null

    private var mBtnSmallWithdrawal: TextView? = null

    private var mBtnCancel: ImageView? = null

    // 领取按钮的放大动画，弹框关闭时停下，再次展示时重新开始
    private var mEnlargeAnimator: AnimatorSet? = null

    /**
     * 点击页面广告弹框
     */
    private val mInsertScreenAdLoader: InsertScreenAdSdk by lazy {
        InsertScreenAdSdk.getInstance(activity)
    }

    override fun getImplLayoutId(): Int = R.layout.pop_ad_reward2

    override fun onCreate() {
        super.onCreate()

        // 领取
        mBtnReceive = findViewById(R.id.btnReceive)
        // Starts the pulse at once and stores it in mEnlargeAnimator; the non-null assertion
        // throws if the layout has no btnReceive.
        startEnlargeHeart(mBtnReceive!!)

        mBtnSmallWithdrawal = findViewById(R.id.btnSmallWithdrawal)

        // Main receive button reports false; the callback runs before dismiss is requested.
        mBtnReceive?.click {
            receiveCallback?.invoke(false)
            dismiss()
        }
        // Reports true to the same callback, so the owner tells the two receive buttons apart only
        // by this flag.
        mBtnSmallWithdrawal?.click {
            receiveCallback?.invoke(true)
            dismiss()
        }
        mBtnCancel = findViewById(R.id.btnCancel)
        // Cancel always reports false to closeCallback; no code here invokes it with true.
        mBtnCancel?.click {
            closeCallback?.invoke(false)
            dismiss()
        }

    }

    /**
     * 是否是快乐的红包接收者
     */
    private fun isHappyReceiver(): Boolean {
        return try {
            // True only for state 2 or 5; a null bean compares null with 2 and 5, giving false.
            mRewardDialogBean?.state == 2
                    || mRewardDialogBean?.state == 5
        } catch (e: Throwable) {
            false
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        LogUtil.d("RedEnvelopeFragment  doAfterShow")
        // Posted on every show; doAfterDismiss posts the matching true value.
        EventBus.getDefault().post(RedEnvelopeLoop(false))
        // After doAfterDismiss cancels it, isStarted is false, so a later show restarts the pulse;
        // on the first show it is already running from onCreate and is left alone.
        if (mEnlargeAnimator?.isStarted == false) mEnlargeAnimator?.start()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // The children repeat infinitely, so without this cancel the animation would keep running
        // while the popup is hidden.
        mEnlargeAnimator?.cancel()
        EventBus.getDefault().post(RedEnvelopeLoop(true))
    }

    /**
     * 未在展示时加载原生广告
     */
    fun showAd(isShowing: Boolean) {
        // Deferred to the view's message queue; nothing is loaded when isShowing is true.
        post {
            if (!isShowing) {
                // Group config is applied before each load, using the same key string that loadAd
                // receives.
                AdGroupHelper.getInstance().adverGroupConfig("BuildConfig.adNative", getActivity())
                // The cast throws if layoutAd_top is missing or is not a ViewGroup; the empty
                // listener overrides nothing, so no load event is handled here.
                topNativeAdLoader.loadAd(
                    getActivity(),
                    "BuildConfig.adNative",
                    findViewById<View>(R.id.layoutAd_top) as ViewGroup,
                    listener = object : NativeAdListener() {}
                )

                AdGroupHelper.getInstance().adverGroupConfig("BuildConfig.adNative", getActivity())
                mNativeAdLoader.loadAd(
                    getActivity(),
                    "BuildConfig.adNative",
                    findViewById<View>(R.id.layoutAd) as ViewGroup,
                    listener = object : NativeAdListener() {}
                )
            }
        }
    }

    /**
     * 领取按钮放大动画
     */
    fun startEnlargeHeart(view: View) {
        var animatorSet = AnimatorSet()
        // Each cycle scales both axes 1 to 1.2 and back to 1, for example a 100 px button peaks at
        // 120 px.
        val scaleX =
            ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f)
        val scaleY =
            ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f)
        // Infinite repeats mean the set never ends on its own and must be cancelled.
        scaleX.setRepeatCount(ObjectAnimator.INFINITE)
        scaleY.setRepeatCount(ObjectAnimator.INFINITE)
        // Duration set on the set applies 1000 ms to each child, and both play together.
        animatorSet.setDuration(1000).play(scaleX).with(scaleY);
        animatorSet.start();
        // Kept so the show and dismiss hooks can restart and cancel it; calling this again
        // replaces the reference without touching the previous set.
        mEnlargeAnimator = animatorSet
    }

}
