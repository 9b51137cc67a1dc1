// Stand-in for the Pangle SDK's reader footer base (com.bytedance.sdk.djx.proguard2.ac.h): PageView calls it to
// reserve, lay out and draw the footer strip; subclasses (the app's b_2) draw into it.
package com.bytedance.sdk.djx.proguard2.ac

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.widget.FrameLayout
import com.bytedance.sdk.djx.proguard2.z.v
import com.dragon.reader.lib.widget.PageView

open class h {
    /** The footer strip */
    val c = Rect()

    /** The theme the footer art was made for */
    var e = 0

    /** Reader settings: h() footer hidden, c() theme (1 white .. 5 black), n() text colour */
    class Config {
        fun h() = false
        fun c() = 1
        fun n() = Color.DKGRAY
    }

    private val config = Config()

    fun c() = config

    open fun a(singlePageView: PageView) {}

    open fun b(singlePageView: PageView) {}

    /** Takes the footer's height off the page */
    open fun a(singlePageView: PageView, pageRect: Rect) {}

    /** The footer strip c is set */
    open fun c(singlePageView: PageView) {}

    open fun a(pageData: v?, canvas: Canvas, rect: Rect, singlePageView: FrameLayout, paint: Paint) {}

    /** True for pages that draw no footer */
    open fun a(pageData: v): Boolean = pageData.count <= 0

    fun a(paint: Paint) {
        paint.reset()
        paint.isAntiAlias = true
    }

    fun a(context: Context): Float = 12 * context.resources.displayMetrics.scaledDensity

    fun a(context: Context, pageData: v): String = "${(pageData.index + 1) * 100 / pageData.count}%"
}
