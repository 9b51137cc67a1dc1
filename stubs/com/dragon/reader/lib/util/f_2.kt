// Stand-in for the reader engine's helpers (com.dragon.reader.lib.util.f_2): redraw, dp to px, date text.
package com.dragon.reader.lib.util

import android.content.Context
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object f_2 {
    fun a(view: View) = view.invalidate()

    fun a(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun a(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
