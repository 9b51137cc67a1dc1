// Stand-in for SmartProgressBar (com.fphoenixcorneae.progressbar): a horizontal bar filled to a 0-100 progress.
package com.fphoenixcorneae.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SmartProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint().apply { color = 0xFF4CAF50.toInt() }
    private val track = Paint().apply { color = 0xFFDDDDDD.toInt() }
    private var progress = 0f

    fun getProgress(): Float = progress

    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), track)
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
