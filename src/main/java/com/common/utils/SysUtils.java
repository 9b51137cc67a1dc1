/*
 * Static shortcuts that read through App.getContext(), so callers need no Context; the width is
 * the current display width in pixels.
 */
package com.common.utils;

import com.common.App;

public class SysUtils {

    public static int getScreenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getPackageName() {
        return App.getContext().getPackageName();
    }
}
