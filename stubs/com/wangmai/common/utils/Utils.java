// Stand-in for the WangMai ad SDK (com.wangmai), which no registry serves: screen size helpers.
package com.wangmai.common.utils;

import android.content.Context;

public class Utils {
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
