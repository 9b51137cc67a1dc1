/*
 * Draws a reader page footer: a page percentage on the left, the current time as HH:mm, and a
 * battery icon holding a bar scaled to the battery level. The receiver built in a(PageView) stores
 * each battery reading in batteryLevel, and b(PageView) releases that receiver. For layout,
 * a(PageView, Rect) takes footerHeight off the page rect once per view, and c(PageView) places
 * batteryRect at the right edge of c. The drawing method and a() then read batteryRect as
 * c(PageView) last set it.
 */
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

class b_2 : h() {
  /**
   * Fraction level/scale from the last battery broadcast, e.g. 45/100 gives 0.45; it stays 0 until
   * the first broadcast, so the bar starts empty.
   */
  private var batteryLevel = 0f
  /**
   * Decoded icon, reused until the theme value read by batteryBitmap changes.
   */
  private var cachedBatteryBitmap: Bitmap? = null
  private val batteryRect = Rect()
  private val levelRect = Rect()
  /**
   * Hash codes of page views whose rect has already lost footerHeight.
   */
  private val shortenedPageViews = HashSet<Int>()
  private var footerHeight = 0
  fun a(level: Float) {
    batteryLevel = level
  }

  /**
   * Stores the height that a(PageView, Rect) subtracts and a() adds back.
   */
  fun a(height: Int) {
    footerHeight = height
  }

  override fun a(singlePageView: PageView) {
    if (batteryReceiver == null) {
      // Redraws the page when the battery level changes or the minute ticks
      val receiver: AbstractReceiver =
        object : AbstractReceiver(singlePageView.context.applicationContext) {
          override fun a(context: Context, intent: Intent, action: String) {
            when (action) {
              Intent.ACTION_BATTERY_CHANGED -> {
                // Both extras default to 0 when absent, e.g. level 80 and scale 100 give 0.8.
                val level = intent.getIntExtra("level", 0)
                val scale = intent.getIntExtra("scale", 0)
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
      // A non-null batteryReceiver means a receiver already exists, so repeated calls create only one.
      batteryReceiver = receiver
    }
  }

  /**
   * Releases the receiver through its a() and clears the field, so a later a(PageView) builds a
   * new one.
   */
  override fun b(singlePageView: PageView) {
    if (batteryReceiver != null) {
      batteryReceiver!!.a()
      batteryReceiver = null
    }
  }

  override fun a(singlePageView: PageView, pageRect: Rect) {
    // When reader.h() is true the rect keeps its full height.
    val reader = c()
    // Reserve the footer height only once per page view
    if (!reader.h() &&
      !shortenedPageViews.contains(singlePageView.hashCode())
    ) {
      shortenedPageViews.add(singlePageView.hashCode())
      // Keyed by hashCode, so the footer height is subtracted once per view even when this runs
      // again.
      pageRect.bottom -= footerHeight
    }
  }

  /**
   * The box spans from batteryRightMargin left of c.right to c.right and is batterySize tall,
   * centred on c.centerY(). E.g. right 1000, margin 60, size 30 and centre 1900 give (940, 1885,
   * 1000, 1915).
   */
  override fun c(singlePageView: PageView) {
    val context = singlePageView.context
    val batterySize = f_2.a(context, 12f)
    val batteryRightMargin = f_2.a(context, 23f)
    val batteryLeft = c.right.minus(batteryRightMargin)
    val top = c.centerY() - batterySize / 2
    val right = c.right
    val bottom = c.centerY() + batterySize / 2
    // Kotlin's indexed-assignment form of batteryRect.set(left, top, right, bottom).
    batteryRect[batteryLeft, top, right] = bottom
  }

  override fun a(
    pageData: v?,
    canvas: Canvas,
    rect: Rect,
    singlePageView: FrameLayout,
    paint: Paint
  ) {
    // Nothing is drawn for null data or for pages the check below rejects, including a_2 pages.
    if (pageData == null || a(pageData)) {
      return
    }
    val context = singlePageView.context
    a(paint)
    paint.textSize = a(context)
    paint.color = c().n()
    val pagePercent = a(context, pageData)
    val textHeight = paint.descent() - paint.ascent()
    // The y value is the text baseline. rect.top plus half the spare height is the top of the text
    // box, and adding textHeight minus descent reaches the baseline. E.g. top 1880, height 40,
    // textHeight 30 and descent 7 give 1908.
    canvas.drawText(
      pagePercent, rect.left.toFloat(),
      rect.top + (rect.height() - textHeight) / 2 + textHeight - paint.descent(), paint
    )
    val dateStr: String = f_2.a(
      Date(),
      "HH:mm"
    )
    // The time is right-aligned so that it ends f_2.a(context, 11f) left of the battery box.
    canvas.drawText(
      dateStr,
      batteryRect.left.minus(f_2.a(context, 11f)) - paint.measureText(dateStr),
      rect.top + (rect.height() - textHeight) / 2 + textHeight - paint.descent(), paint
    )
    paint.style = Paint.Style.FILL
    // A null source rect draws the whole bitmap, scaled into batteryRect.
    canvas.drawBitmap(batteryBitmap(context), null, batteryRect, paint)
    // levelRect is reset from batteryRect on every draw, so the inset below does not build up
    // across frames.
    levelRect[batteryRect.left, batteryRect.top, batteryRect.right] = batteryRect.bottom
    val padding = f_2.a(context, 3f)
    // Bar is the box inset by padding, its width scaled by batteryLevel and trimmed by half a
    // padding, e.g. inner width 30 with batteryLevel 0.5 gives 15 - padding/2.
    levelRect.inset(padding, padding)
    val batteryLeftFill = levelRect.left.toFloat()
    val batteryTop = levelRect.top.toFloat()
    val batteryWidth = levelRect.width() * batteryLevel
    val batteryRight = levelRect.left + batteryWidth - padding / 2.0f
    val batteryHeight = levelRect.bottom.toFloat()
    canvas.drawRect(batteryLeftFill, batteryTop, batteryRight, batteryHeight, paint)
  }

  /**
   * Decodes only when nothing is cached or c().c() differs from e. e is updated first, so the next
   * call reuses the bitmap.
   */
  private fun batteryBitmap(context: Context): Bitmap {
    if (cachedBatteryBitmap == null || e != c().c()) {
      e = c().c()
      cachedBatteryBitmap = BitmapFactory.decodeResource(
        context.resources, batteryIcon(e)
      )
    }
    return cachedBatteryBitmap!!
  }

  /**
   * Theme value 2 picks yellow, 3 green, 4 blue and 5 black; any other value keeps white.
   */
  private fun batteryIcon(theme: Int): Int {
    var batteryIcon = R.drawable.icon_battery_empty_white
    when (theme) {
      2 -> batteryIcon = R.drawable.icon_battery_empty_yellow
      3 -> batteryIcon = R.drawable.icon_battery_empty_green
      4 -> batteryIcon = R.drawable.icon_battery_empty_blue
      5 -> batteryIcon = R.drawable.icon_battery_empty_black
    }
    return batteryIcon
  }

  /**
   * Extends the inherited check so that a_2 pages also get no footer.
   */
  override fun a(pageData: v): Boolean {
    return super.a(pageData) || pageData is a_2
  }

  private var batteryReceiver: AbstractReceiver? = null
  /**
   * Distance from the battery box top to c.bottom, plus footerHeight. E.g. bottom 1920, top 1885
   * and footer 100 give 135.
   */
  fun a(): Int {
    return c.bottom - batteryRect.top + footerHeight
  }
}
