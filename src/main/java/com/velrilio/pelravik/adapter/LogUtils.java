/*
 * Routes SDK log messages to Android's Log class behind one process-wide switch: each method
 * writes only while isDebug is true, and the overloads without a tag use the shared SDK tag.
 */
package com.velrilio.pelravik.adapter;

import android.util.Log;

public class LogUtils {
    private static final String DEFAULT_TAG = RFAdSdk.TAG;
    /**
     * Copied from RFAdSdk.ISLOG once, when this class is initialised; changing ISLOG later has no
     * effect, so setDebug is how output is switched at runtime.
     */
    private static boolean isDebug = RFAdSdk.ISLOG;

    private LogUtils() {
    }


    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            // Writes at info priority, so d and i messages share one logcat level.
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        e(DEFAULT_TAG, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, msg, tr);
        }
    }
}
