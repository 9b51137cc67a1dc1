/*
 * Reads and writes strings in the SDK's private "yhc_ad" preferences file.
 */
package com.quabelio.qckj.yhc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The yhc SDK's own preferences.
 */
public final class SpUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("yhc_ad", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string; getStringDefault lets the caller choose the
        // fallback.
        return sp(context).getString(key, "");
    }

    public static String getStringDefault(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but the next read already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }
}
