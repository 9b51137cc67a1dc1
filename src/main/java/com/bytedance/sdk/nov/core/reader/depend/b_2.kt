package com.bytedance.sdk.nov.core.reader.depend

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.FrameLayout

import com.bytedance.sdk.djx.proguard2.ac.h
import com.bytedance.sdk.djx.proguard2.n.a_2
import com.bytedance.sdk.djx.proguard2.z.v
import com.bytedance.sdk.nov.novsdk_core.R
import com.dragon.reader.lib.util.AbstractReceiver
import com.dragon.reader.lib.util.f_2
import com.dragon.reader.lib.widget.PageView

import java.util.Date
import java.util.HashSet

/**
 * Draws the reader footer: page percent on the left, then the clock and a battery icon with a
 * level bar on the right.
 */
class b_2 : h() {
  private var k = 0f
  private var i: Bitmap? = null
  private val g = Rect()
  private val h = Rect()
  private val m = HashSet<Int>()
  private var l = 0
  fun a(level: Float) {
    k = level
  }

  fun a(height: Int) {
    l = height
  }

  override fun a(singlePageView: PageView) {
    if (j == null) {
      // Redraws the page when the battery level changes or the minute ticks
      val receiver: AbstractReceiver =
        object : AbstractReceiver(singlePageView.context.applicationContext) {
          override fun a(context: Context, intent: Intent, action: String) {
            when (action) {
              Intent.ACTION_BATTERY_CHANGED -> {
                val level = intent.getIntExtra("level", 0)
                val scale = intent.getIntExtra("scale", 0)
                // Fraction of full charge, e.g. level 45 of scale 100 gives 0.45; the level bar
                // width is scaled by it.
                this@b_2.a((1.0 * level / scale).toFloat())
                f_2.a(singlePageView)
              }

              Intent.ACTION_TIME_TICK -> {
                f_2.a(singlePageView)
              }

              else -> {}
            }
          }
        }
      receiver.a(true, Intent.ACTION_BATTERY_CHANGED, Intent.ACTION_TIME_TICK)
      // A non-null j means a receiver already exists, so repeated calls create only one.
      j = receiver
    }
  }

  override fun b(singlePageView: PageView) {
    if (j != null) {
      j!!.a()
      // Cleared so a later call can create and register a fresh receiver.
      j = null
    }
  }

  override fun a(singlePageView: PageView, pageRect: Rect) {
    val reader = c()
    // Reserve the footer height only once per page view
    if (!reader.h() &&
      !m.contains(singlePageView.hashCode())
    ) {
      m.add(singlePageView.hashCode())
      // Keyed by hashCode, so the footer height l is subtracted once per view even when this runs
      // again.
      pageRect.bottom -= l
    }
  }

  override fun c(singlePageView: PageView) {
    val context = singlePageView.context
    val batterySize = f_2.a(context, 12f)
    val batteryRightMargin = f_2.a(context, 23f)
    val startLeft = c.right.minus(batteryRightMargin)
    val batteryLeft = startLeft
    val top = c.centerY() - batterySize / 2
    val right = c.right
    val bottom = c.centerY() + batterySize / 2
    // Battery box spans batteryRightMargin left of c.right to c.right, batterySize tall and
    // centred on c, e.g. centreY 50 and size 36 give top 32, bottom 68.
    g[batteryLeft, top, right] = bottom
  }

  override fun a(
    pageData: v?,
    canvas: Canvas,
    rect: Rect,
    singlePageView: FrameLayout,
    paint: Paint
  ) {
    if (pageData == null || a(pageData)) {
      return
    }
    val context = singlePageView.context
    a(paint)
    paint.textSize = a(context)
    paint.color = c().n()
    val pagePercent = a(context, pageData)
    val textHeight = paint.descent() - paint.ascent()
    // Baseline that centres the text vertically, e.g. top 0, height 40, ascent -20, descent 5: 7.5
    // + 25 - 5 = 27.5.
    canvas.drawText(
      pagePercent, rect.left.toFloat(),
      rect.top + (rect.height() - textHeight) / 2 + textHeight - paint.descent(), paint
    )
    val dateStr: String = f_2.a(
      Date(),
      "HH:mm"
    )
    // The clock ends a fixed gap left of the battery box and shares the text baseline.
    canvas.drawText(
      dateStr,
      g.left.minus(f_2.a(context, 11f)) - paint.measureText(dateStr),
      rect.top + (rect.height() - textHeight) / 2 + textHeight - paint.descent(), paint
    )
    paint.style = Paint.Style.FILL
    val batteryBm = b(context)
    canvas.drawBitmap(batteryBm, null, g, paint)
    h[g.left, g.top, g.right] = g.bottom
    val padding = f_2.a(context, 3f)
    // Bar is the box inset by padding, its width scaled by k and trimmed by half a padding, e.g.
    // inner width 30 with k 0.5 gives 15 - padding/2.
    h.inset(padding, padding)
    val batteryLeftFill = h.left.toFloat()
    val batteryTop = h.top.toFloat()
    val batteryWidth = h.width() * k
    val batteryRight = h.left + batteryWidth - padding / 2.0f
    val batteryHeight = h.bottom.toFloat()
    canvas.drawRect(batteryLeftFill, batteryTop, batteryRight, batteryHeight, paint)
  }

  private fun b(context: Context): Bitmap {
    // Re-decodes only when nothing is cached or c().c() differs from e.
    if (i == null || e != c().c()) {
      e = c().c()
      i = BitmapFactory.decodeResource(
        context.resources, b(e)
      )
    }
    return i!!
  }

  /**
   * Values 2 to 5 pick a coloured icon; any other value falls back to white.
   */
  private fun b(i: Int): Int {
    var batteryIcon = R.drawable.icon_battery_empty_white
    when (i) {
      2 -> batteryIcon = R.drawable.icon_battery_empty_yellow
      3 -> batteryIcon = R.drawable.icon_battery_empty_green
      4 -> batteryIcon = R.drawable.icon_battery_empty_blue
      5 -> batteryIcon = R.drawable.icon_battery_empty_black
    }
    return batteryIcon
  }

  /**
   * Pages of type a_2 are excluded too, so drawing returns early for them.
   */
  override fun a(pageData: v): Boolean {
    return super.a(pageData) || pageData is a_2
  }

  private var j: AbstractReceiver? = null
  fun a(): Int {
    return c.bottom - g.top + l
  }
}
