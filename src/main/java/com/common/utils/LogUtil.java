/*
 * Thin static wrappers that forward messages to the utilcode LogUtils logger, configured once in
 * the static block when the class loads.
 */
package com.common.utils;

import com.blankj.utilcode.util.LogUtils;

public class LogUtil {

    static {
        LogUtils.getConfig().setStackOffset(1);
        // With the switch off, none of these wrappers print anything.
        LogUtils.getConfig().setLogSwitch(false);
        LogUtils.getConfig().setGlobalTag("qckj=========");

    }

    public static void e(String msg) {
        LogUtils.e(msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }

    public static void d(String msg) {
        LogUtils.d(msg);
    }

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void i(String msg) {
        LogUtils.i(msg);
    }
}
