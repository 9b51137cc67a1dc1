// Stand-in for the com.yechaoa.materialdesign float views: a view floating over the screen that reports taps.
package com.yechaoa.materialdesign.widget

import android.content.Context
import android.widget.FrameLayout

open class BaseFloatView(context: Context) : FrameLayout(context) {

    interface OnFloatClickListener {
        fun onClick(view: android.view.View)
    }

    fun setOnFloatClickListener(listener: OnFloatClickListener) {
        setOnClickListener { listener.onClick(it) }
    }
}
