/*
 * Replaces a view's bottom padding with the navigation bar height, keeping the other sides; if the
 * view's context is not an Activity, nothing changes.
 */
package com.quabelio.qckj.utils

import android.view.View
import com.gyf.immersionbar.ImmersionBar

object ScreenBarUtils {

    /** 底部留出导航栏高度 */
    @JvmStatic
    fun paddingByNavBar(view: View) {
        val activity = view.context as? android.app.Activity ?: return
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, ImmersionBar.getNavigationBarHeight(activity))
    }
}
