/*
 * Lets an activity draw edge to edge under its status bar.
 */
package com.common.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtil {
    /** Draws the activity under a transparent status bar */
    @Suppress("DEPRECATION")
    fun immersive(activity: Activity) {
        val window = activity.window
        // These flags let content lay out under the status bar, so the activity must pad its own
        // top; the assignment also replaces any other flags already set on the decor view.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
