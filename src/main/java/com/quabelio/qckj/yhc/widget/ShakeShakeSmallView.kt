/*
 * Builds a small ad view that inflates its layout into itself and, once constructed, keeps the
 * close image rocking back and forth by rotation with no repeat limit.
 */
package com.quabelio.qckj.yhc.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.CycleInterpolator
import android.widget.LinearLayout
import ad.binding.CloseImageAdBinding
import com.quabelio.qckj.yhc.R

class ShakeShakeSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var vb : CloseImageAdBinding

    init {
        initView(context)
    }

    fun initView(context: Context) {

        // Inflating with attachToRoot false and then calling addView keeps the XML root's layout
        // params, which are generated for this LinearLayout.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_yhc_ad_small_shake_shake,this,false)
        addView(rootView)

        vb = CloseImageAdBinding.bind(rootView)
        val animator = ObjectAnimator.ofFloat(vb.closeImage, "rotation", -15f, 15f)
        // The cycle interpolator is back at zero at both ends of each 3000 ms run, so RESTART
        // loops without a visible jump.
        animator.interpolator = CycleInterpolator(2f)
        animator.duration = 3000
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
    }
}
