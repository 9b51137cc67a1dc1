/*
 * A bottom popup that shows a coin reward with a pulsing receive button, an optional
 * small-withdrawal button, a native ad slot and a countdown before the close button appears. The
 * host calls showAd with a RewardDialogBean, which is stored, read by isHappyReceiver, and used to
 * set the buttons and texts from bean.state. Taps report through receiveCallback or closeCallback
 * and then dismiss, and dismiss stops the countdown. While the popup is shown it posts
 * RedEnvelopeLoop(false) on EventBus, and RedEnvelopeLoop(true) after dismissal. The background
 * stays transparent, with blur and shadows switched off in several lifecycle hooks.
 */
package com.quabelio.qckj.pop

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.common.ext.click
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.BaseWebActivity
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.bean.RedEnvelopeLoop
import com.quabelio.qckj.bean.RewardDialogBean
import com.quabelio.qckj.utils.SoundPoolMgr
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.widget.SmartDragLayout
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class PopRewardCoins(activity: AppCompatActivity) : BottomPopupView(activity) {

    /**
     * Built on first use, so an instance that never reaches loadAdBasedOnFrequency never creates
     * the ad loader.
     */
    private val mNativeAdLoader: NativeAdSdk by lazy {
        NativeAdSdk(activity)
    }

    private val mInsertScreenAdLoader: InsertScreenAdSdk by lazy {
        InsertScreenAdSdk.getInstance(activity)
    }

    /**
     * Scales the view 1 to 1.2 and back on both axes; the set's duration gives each child 1000 ms
     * per cycle, and the INFINITE repeat counts keep it pulsing.
     */
    fun startEnlargeHeart(view: View) {
        val animatorSet = AnimatorSet()
        val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f)
        val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f)
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        animatorSet.duration = 1000
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    private var mBtnReceive: TextView? = null
    private var mBtnSmallWithdrawal: TextView? = null
    /**
     * Set only inside showAd and read by isHappyReceiver, so it stays null until the first showAd
     * runs.
     */
    private var mRewardDialogBean: RewardDialogBean? = null
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * The flag is true when the small-withdrawal button is tapped, or when the receive button is
     * tapped while the small-withdrawal button is INVISIBLE. closeCallback gets true from the
     * receive button in the happy states and false from the cancel button.
     */
    var receiveCallback: ((isSmallWithdraw: Boolean) -> Unit)? = null
    var closeCallback: ((isSendCoins: Boolean) -> Unit)? = null
    var mBtnCancel: ImageView? = null
    var mBtnNum: TextView? = null
    var mBtnNumLl: LinearLayout? = null
    var loadInsertScreenCallback: (() -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        // The !! on the next line throws if the inflated layout has no btnReceive view.
        mBtnReceive = findViewById(R.id.btnReceive)
        startEnlargeHeart(mBtnReceive!!)
        mBtnSmallWithdrawal = findViewById(R.id.btnSmallWithdrawal)
        doDismissAnimation()

        mBtnReceive?.click {
            // For example, state 5 closes with true and plays the coin sound. State 1 calls
            // receiveCallback(true), because showAd makes the small-withdrawal button visible only
            // for state 0, and state 0 calls receiveCallback(false).
            if (isHappyReceiver()) {
                closeCallback?.invoke(true)
                SoundPoolMgr.getInstance(getContext()).playAcceptGold()
            } else {
                receiveCallback?.invoke(mBtnSmallWithdrawal?.visibility == View.INVISIBLE)
            }
            dismiss()
        }

        mBtnSmallWithdrawal?.click {
            receiveCallback?.invoke(true)
            dismiss()
        }

        mBtnCancel = findViewById(R.id.btnCancel)
        mBtnNum = findViewById(R.id.btn_num)
        mBtnNumLl = findViewById(R.id.btn_num_ll)

        mBtnCancel?.click {
            closeCallback?.invoke(false)
            dismiss()
        }
    }

    override fun beforeShow() {
        super.beforeShow()
        popupInfo.hasBlurBg = false
        popupInfo.hasShadowBg = false // 将阴影背景设置为false
        popupInfo.hasStatusBarShadow = false
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * True only for state 2 or 5. With no bean yet, the safe calls yield null, which matches
     * neither value, so the result is false.
     */
    fun isHappyReceiver(): Boolean {
        try {
            if (mRewardDialogBean?.state == 2 || mRewardDialogBean?.state == 5) {
                return true
            }
        } catch (e: Throwable) {
        }
        return false
    }

    override fun doAfterShow() {
        super.doAfterShow()
        LogUtil.d("RedEnvelopeFragment  doAfterShow")
        setBackgroundColor(Color.TRANSPARENT)
        // Paired with doAfterDismiss, which posts the opposite flag, so subscribers see false
        // while the popup is on screen and true once it is gone.
        EventBus.getDefault().post(RedEnvelopeLoop(false))
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        EventBus.getDefault().post(RedEnvelopeLoop(true))
    }

    override fun initPopupContent() {
        super.initPopupContent()
        popupInfo.hasBlurBg = false
        popupInfo.hasShadowBg = false // 将阴影背景设置为false
        popupInfo.hasStatusBarShadow = false

        setBackgroundColor(Color.TRANSPARENT)
        // Closing by drag goes through this class's dismiss, so the countdown is cancelled the
        // same way as for a button tap.
        bottomPopupContainer.setOnCloseListener(object :
            SmartDragLayout.OnCloseListener {
            override fun onClose() {
                dismiss()
            }

            override fun onDrag(value: Int, percent: Float, isScrollUp: Boolean) {}

            override fun onOpen() {}
        })
    }

    private var adLoadCount: Int = 0

    /**
     * Counts the calls to loadAdBasedOnFrequency that got past the isShowing check; the frequency
     * test takes it modulo the backend value.
     */
    private var adLoadCounter = 0


    override fun doShowAnimation() {
        super.doShowAnimation()
        popupInfo.hasBlurBg = false
        popupInfo.hasShadowBg = false // 将阴影背景设置为false
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun showAd(bean: RewardDialogBean, isShowing: Boolean) {
        // The body runs later on the view's main-thread queue, so the views found in onCreate
        // exist before they are changed.
        post {
            mRewardDialogBean = bean
            val layoutAd = findViewById<LinearLayout>(R.id.layoutAd)
            val adData = SPUtils.getString("adverData")
            try {
                // Reads hb_xxl_times from the saved adverData JSON and uses 1 when nothing is
                // saved. Malformed JSON or a non-numeric value throws, and the catch block loads
                // with 1 instead.
                val adCount = if (adData.isNullOrEmpty()) 1 else JSONObject(adData).optString("hb_xxl_times", "1").toInt()
                loadAdBasedOnFrequency(activity, adCount, isShowing, layoutAd)
            } catch (e: Exception) {
                e.printStackTrace()
                loadAdBasedOnFrequency(activity, 1, isShowing, layoutAd)
            }
            mBtnSmallWithdrawal?.visibility =
                if (bean.state == 0) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            mBtnReceive?.visibility =
                if (bean.state == 3) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            // State 0 and any state not listed share the same drawable; 1 and 4 share one, and 2
            // and 5 share another.
            mBtnReceive?.setBackgroundResource(
                when (bean.state) {
                    0 -> R.drawable.tgjl
                    1, 4 -> R.drawable.lqjl
                    2, 5 -> R.drawable.kxsx
                    else -> R.drawable.tgjl
                }
            )

            findViewById<TextView>(R.id.tvCount).textSize = when (bean.state) {
                3 -> 20f
                4 -> 30f
                else -> 45f
            }
            // In state 2 the count text keeps whatever it already showed; only its size changes
            // above.
            if (bean.state != 2) {
                findViewById<TextView>(R.id.tvCount).text = bean.unclaimed_coins.toString()
            }
            // Hidden when blessing_bag_coins is null or empty, otherwise shown with the amount.
            if (TextUtils.isEmpty(bean.blessing_bag_coins)) {
                findViewById<TextView>(R.id.tv_fu_dai).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_fu_dai).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_fu_dai).text = "额外补贴:+${bean.blessing_bag_coins}福袋"
            }

            mBtnCancel?.visibility=View.INVISIBLE
            mBtnNumLl?.visibility=View.VISIBLE

            // The cancel button stays hidden for about four seconds while the countdown shows the
            // remaining seconds. A new countdown replaces the one before; dismiss cancels it.
            mCountDownTimer?.cancel()
            mCountDownTimer = object : CountDownTimer(4000, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    LogUtil.d("RedEnvelopeFragment  onTick " + millisUntilFinished / 1000)
                    // Integer division floors the time, e.g. 3999 ms shows 3.
                    mBtnNum?.text = " ${millisUntilFinished / 1000} "
                }

                override fun onFinish() {
                    mBtnNumLl?.visibility=View.GONE
                    // In the happy states the cancel button is removed, leaving the receive button
                    // as the only way to close through a button.
                    mBtnCancel?.visibility = if (!isHappyReceiver()) View.VISIBLE else View.GONE
                }
            }.start()
        }
    }

    fun loadAdBasedOnFrequency(
        activity: Activity,
        backendValue: Int,
        isShowing: Boolean,
        adContainer: ViewGroup,
        adContainer1: ViewGroup? = null
    ) {
        // Returning here skips the counter increment, so a call made while the popup is already
        // showing does not count toward the frequency.
        if (isShowing) {
            return
        }

        // A value of 0 loads every time. With 3, counts 0, 3, 6… load and 1, 2, 4, 5 skip.
        if (backendValue == 0 || adLoadCounter % backendValue == 0) {
            Log.e("tag", "尝试加载第一个广告")
            // The container stays hidden until onRewardArrived shows it, so a failed load leaves
            // no empty slot.
            adContainer.visibility = View.GONE
            mNativeAdLoader.loadAd(activity, "BuildConfig.adNative1", adContainer, listener = object : NativeAdListener() {
                override fun onRewardArrived(data: String) {
                    super.onRewardArrived(data)
                    Log.e("tag", "弹窗信息流1 领金币 onRewardArrived=   " + data)
                    adContainer.visibility = View.VISIBLE
                    try {
                        // Adds extra_ad_num = 1 to the reward data and forwards it to the page
                        // only when the activity is a BaseWebActivity; parse errors are swallowed.
                        val js = JSON.parseObject(data)
                        js["extra_ad_num"] = 1
                        (activity as? BaseWebActivity<*>)?.callJs("set_information_Ad", js.toString())
                    } catch (e: Exception) {
                    }
                }

                override fun onError(code: Int?, msg: String?) {
                    super.onError(code, msg)
                    Log.e("tag", "弹窗信息流1 领金币 onError=   " + msg)
                }
            })
        } else {
            Log.e("tag", "广告未加载，本次跳过加载")
        }
        adLoadCounter++
    }

    override fun dismiss() {
        // Stops the countdown so onFinish cannot change the buttons after the popup has closed.
        mCountDownTimer?.cancel()
        setBackgroundColor(Color.TRANSPARENT)
        super.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_ad_reward
    }
}
