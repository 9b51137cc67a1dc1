/*
 * Small UI helpers: a debounced click listener, dp-to-px conversion by the system density, a toast
 * shortcut and a catch-and-log wrapper.
 */
package com.common.ext

import android.content.res.Resources
import android.util.Log
import android.view.View
import com.hjq.toast.Toaster

/** Click listener that ignores a second tap within 500 ms. */
fun View.click(block: (View) -> Unit) {
    // last lives in this closure, so each click call has its own 500 ms window, and the first tap
    // always passes because last starts at 0.
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= 500) {
            last = now
            block(it)
        }
    }
}

@JvmName("clickView")
fun click(view: View?, block: (View) -> Unit) {
    view?.click(block)
}

/** dp to px. */
fun Int.getDp(): Int = getDp(this)

@JvmName("dpToPx")
fun getDp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** dp to px, as the ad SDKs take sizes in px. */
fun getPx(dp: Int): Int = getDp(dp)

fun showToast(message: CharSequence) = Toaster.show(message)

/** Runs the block and logs an exception instead of throwing it. */
fun tryCatch(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Log.e("tryCatch", "caught", e)
    }
}
