// Stand-in for the reader engine's page (com.dragon.reader.lib.widget.PageView): holds a page's views and draws its
// footer through the footer object.
package com.dragon.reader.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.FrameLayout
import com.bytedance.sdk.djx.proguard2.ac.h
import com.bytedance.sdk.djx.proguard2.z.v

class PageView(context: Context, private val footer: h?) : FrameLayout(context) {
    var pageData: v? = null
        set(value) {
            field = value
            invalidate()
        }
    private val paint = Paint()

    init {
        setWillNotDraw(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        footer?.a(this)
    }

    override fun onDetachedFromWindow() {
        footer?.b(this)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val f = footer ?: return
        val content = Rect(0, 0, w, h)
        f.a(this, content)
        if (content.bottom < h) {
            f.c.set(paddingLeft, content.bottom, w - paddingRight, h)
            setPadding(paddingLeft, paddingTop, paddingRight, h - content.bottom)
        }
        f.c(this)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        footer?.let { it.a(pageData, canvas, it.c, this, paint) }
    }
}
