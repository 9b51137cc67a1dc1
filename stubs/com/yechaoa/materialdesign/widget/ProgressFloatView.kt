// Stand-in for the com.yechaoa.materialdesign float views: a coin bubble whose ring fills over time and
// calls the completion block when full.
package com.yechaoa.materialdesign.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

class ProgressFloatView(context: Context) : BaseFloatView(context) {
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private var onComplete: (() -> Unit)? = null
    private var complete = false
    private val animator = ValueAnimator.ofInt(0, 100).apply {
        duration = DURATION_MS
        interpolator = LinearInterpolator()
        addUpdateListener { bar.progress = it.animatedValue as Int }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (bar.progress >= 100 && !complete) {
                    complete = true
                    onComplete?.invoke()
                }
            }
        })
    }

    init {
        val size = (56 * resources.displayMetrics.density).toInt()
        addView(bar, LayoutParams(size, size / 4))
        setBackgroundColor(0xFFFFC107.toInt())
        minimumWidth = size
        minimumHeight = size / 2
        animator.start()
    }

    fun setProcessComplete(block: () -> Unit) {
        onComplete = block
    }

    fun pauseAnimator() = animator.pause()

    fun resumeAnimator() {
        if (complete) return
        if (animator.isPaused) animator.resume() else if (!animator.isStarted) animator.start()
    }

    fun restartProgress() {
        bar.progress = 0
        animator.cancel()
        complete = false
        animator.start()
    }

    fun isProgressComplete(): Boolean = complete

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    companion object {
        const val DURATION_MS = 30_000L
    }
}
