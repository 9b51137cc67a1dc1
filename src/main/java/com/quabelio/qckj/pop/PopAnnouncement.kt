/*
 * Shows a centred announcement popup whose HTML text spans the full app width, with no blur or
 * shadow backdrop. The cancel button becomes visible 3 s after onCreate. Tapping it notifies the
 * host page through callJs when the host is a BaseWebActivity, then closes the popup.
 * startEnlargeHeart runs an endless pulse on any view passed to it.
 */
package com.quabelio.qckj.pop

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.common.ext.click
import com.quabelio.qckj.BaseWebActivity
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.NativeAdSdk
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

class PopAnnouncement(val content: String, activity: FragmentActivity) : CenterPopupView(activity) {
    val mNativeAdLoader: NativeAdSdk by lazy {
        NativeAdSdk.getInstance(activity)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_announcement
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // The backdrop flags are cleared here and again in doShowAnimation, so both passes leave
        // the popup without blur or shadow.
        popupInfo.hasBlurBg = false
        popupInfo.hasShadowBg = false
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun doShowAnimation() {
        super.doShowAnimation()
        popupInfo.hasBlurBg = false
        popupInfo.hasShadowBg = false
    }

    override fun onCreate() {
        super.onCreate()
        val tvContent = findViewById<TextView>(R.id.tvContent)
        val layoutAd = findViewById<FrameLayout>(R.id.layoutAd)
        // FROM_HTML_MODE_LEGACY separates block elements with double line breaks.
        tvContent.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        // This Runnable holds the popup until the 3000 ms delay passes, even if the popup is
        // dismissed sooner.
        Handler().postDelayed(Runnable {
            findViewById<View>(R.id.btnCancel).visibility = View.VISIBLE
        }, 3000)
        // For any other host activity the safe cast skips callJs, but dismiss still runs.
        click(findViewById(R.id.btnCancel)) {
            (getActivity() as? BaseWebActivity<*>)?.callJs("confirmNotice","")
            dismiss()
        }
    }


    fun startEnlargeHeart(view: View) {
        val animatorSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f, 1.0f)

        // Repeat counts go on each animator because AnimatorSet has no repeat of its own; one
        // cycle goes 1.0→1.2→1.0 over 1000 ms and never stops by itself.
        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatCount = ObjectAnimator.INFINITE
        animatorSet.duration = 1000
        animatorSet.play(scaleX).with(scaleY)
        // 启动动画
        animatorSet.start()
    }
}
