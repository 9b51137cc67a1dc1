/*
 * Wraps the larger shake ad layout in a LinearLayout and, during construction, starts a rotation
 * on its image that repeats with no limit.
 */
package com.quabelio.qckj.yhc.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.CycleInterpolator
import android.widget.LinearLayout
import ad.binding.SimpleImageAdBinding
import com.quabelio.qckj.yhc.R

class ShakeShakeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var vb : SimpleImageAdBinding

    init {
        initView(context)
    }

    fun initView(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_yhc_ad_shake_shake,this,false)
        addView(rootView)

        vb = SimpleImageAdBinding.bind(rootView)
        // The interpolator gives a fraction from -1 to 1 over two cycles per run, so rotation is
        // -15 + 30 times that fraction and swings between -45 and 15 degrees.
        val animator = ObjectAnimator.ofFloat(vb.imageView, "rotation", -15f, 15f)
        animator.interpolator = CycleInterpolator(2f)
        animator.duration = 3000
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
    }
}
