/*
 * Reads and writes key-value settings in the private "smartloan" SharedPreferences file, reopened
 * through App.getContext() on every call. The generic typed getters and setters carry the
 * default-value rules. The named accessors below wrap them for the token, mobile number, install
 * referrer, H5 version code, refresh flag and active flag. Tab titles are stored as one
 * comma-joined string.
 */
package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPUtils {

    /**
     * Every method reads and writes this one file; renaming it leaves earlier values behind in the
     * old file.
     */
    static final String NAME = "smartloan";

    public static void putString(String key, String value) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, with no
        // success result.
        editor.apply();
    }

    public static String getString(String key) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        return preferences.getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBooleanDefaultFalse(String key) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public static void putLong(String key, long value) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLongDefault(String key) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Absent keys read as -1, so a stored -1 cannot be told apart from no value.
        return preferences.getLong(key, -1);
    }

    public static void putInt(String key, int value) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getIntDefault(String key, int defaultValue) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    public static boolean getBooleanDefaultTrue(String key) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Same lookup as getBooleanDefaultFalse, but an absent key reads as true.
        return preferences.getBoolean(key, true);
    }

    public static void remove(String key) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public static String getToken() {
        return SPUtils.getString("token");
    }

    public static void setToken(String token) {
        SPUtils.putString("token", token);
    }

    public static String getMobile() {
        return SPUtils.getString("mobile");
    }

    public static void setMobile(String mobile) {
        SPUtils.putString("mobile", mobile);
    }

    public static String getInstallReferrer() {
        return SPUtils.getString("installReferrer");
    }

    public static void setInstallReferrer(String installReferrer) {
        SPUtils.putString("installReferrer", installReferrer);
    }

    public static int getH5VersionCode() {
        // Reads 0 until a version code has been stored.
        return SPUtils.getIntDefault("H5VersionCode", 0);
    }

    public static void setH5VersionCode(int h5VersionCode) {
        SPUtils.putInt("H5VersionCode", h5VersionCode);
    }

    public static void setNeedRefreshH5(boolean needRefreshH5) {
        SPUtils.putBoolean("needRefreshH5", needRefreshH5);
    }

    public static boolean isNeedRefreshH5() {
        return SPUtils.getBooleanDefaultFalse("needRefreshH5");
    }

    public static void setActive() {
        // The flag is the string "1"; getActive returns an empty string until this runs, and
        // remove("active") clears it again.
        SPUtils.putString("active", "1");
    }

    public static String getActive() {

        return SPUtils.getString("active");
    }

    public static void putTabTitles(String key, List<String> titles) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Titles that contain a comma come back split: ["A", "B,C"] is stored as "A,B,C" and read
        // back as three titles.
        editor.putString(key, TextUtils.join(",", titles));
        editor.apply();
    }

    public static List<String> getTabTitles(String key) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String value = preferences.getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            // Arrays.asList gives a fixed-size list, so add or remove on it throws, unlike the
            // empty ArrayList below; split also drops trailing empty entries, so "A,," reads as
            // ["A"].
            return Arrays.asList(value.split(","));
        }
        // An empty list was saved as an empty string, so it reads back here as an empty list.
        return new ArrayList<>();
    }

}
