/*
 * Wraps Android SharedPreferences in one process-wide object whose file, editor and context live
 * in static fields, so every instance reads and writes the same file. init must run first: it
 * opens the named file in private mode and keeps one editor. Until then each getter returns its
 * default (getAll returns null, contains returns false), and each put, remove or clear does
 * nothing. Writes use apply, except clear, which uses commit and returns its result. A static
 * helper formats today's date.
 */
package com.common.utils.adFilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 保存广告配置信息
 */
public class PlaceIdConfigUtil {
    private static final String DEFAULT_SP_NAME = "PLACE_ID_SP";
    /**
     * Name last set by a constructor; getInstance compares it with the default to decide whether
     * to build a new object.
     */
    private static String mCurSPName = DEFAULT_SP_NAME;
    private static final String TAG = "SPUtil";
    private static final int DEFAULT_INT = 0;
    private static final String DEFAULT_STRING = "";
    private static final boolean DEFAULT_BOOLEAN = false;
    private static Context mContext;
    /**
     * Static, so the file opened by init on one object is seen by every other object; the editor
     * below is reused for each write.
     */
    private static SharedPreferences sSharedPreferences;
    private static SharedPreferences.Editor sEditor;
    private static PlaceIdConfigUtil sSPUtil;

    private PlaceIdConfigUtil() {
        this(DEFAULT_SP_NAME);
    }

    private PlaceIdConfigUtil(String name) {
        mCurSPName = name;
        Log.i(TAG, "SPUtil: " + mCurSPName);
    }

    public static PlaceIdConfigUtil getInstance() {
        // A new object is built when none exists or when the current name is not the default;
        // building it resets mCurSPName to the default but leaves the opened file and editor in
        // place.
        if (sSPUtil == null || !mCurSPName.equals(DEFAULT_SP_NAME)) {
            synchronized (PlaceIdConfigUtil.class) {
                sSPUtil = new PlaceIdConfigUtil();
            }
        }
        return sSPUtil;
    }

    public void init(Context context) {
        init(context, PlaceIdConfigUtil.DEFAULT_SP_NAME);
    }

    /**
     * Opens the file with the given name; the constructor below then stores the name as current.
     */
    public void init(Context ctx, String name) {
        // The application context is kept so the static field holds no Activity.
        mContext = ctx.getApplicationContext();
        sSharedPreferences = mContext.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        sEditor = sSharedPreferences.edit();
        // The file is opened before the name is compared, so whichever branch runs, later reads
        // and writes use this file.
        if (sSPUtil == null) {
            sSPUtil = new PlaceIdConfigUtil(name);
        } else if (!name.equals(mCurSPName)) {
            sSPUtil = new PlaceIdConfigUtil(name);
        }
    }

    public PlaceIdConfigUtil putInt(String key, int value) {
        if (sEditor == null) {
            return this;
        }
        sEditor.putInt(key, value).apply();
        return this;
    }

    public int getInt(String key) {
        return getInt(key, DEFAULT_INT);
    }

    public int getInt(String key, int defValue) {
        if (sSharedPreferences == null) {
            return defValue;
        }
        return sSharedPreferences.getInt(key, defValue);
    }

    /**
     * Returns the shared instance rather than this; both reach the same static state.
     */
    public PlaceIdConfigUtil putLong(String key, long value) {
        if (sEditor == null) {
            return sSPUtil;
        }
        sEditor.putLong(key, value).apply();
        return sSPUtil;
    }

    public long getLong(String key) {
        // DEFAULT_INT widens to a long zero.
        return getLong(key, DEFAULT_INT);
    }

    public long getLong(String key, long defValue) {
        if (sSharedPreferences == null) {
            return defValue;
        }
        return sSharedPreferences.getLong(key, defValue);
    }

    public PlaceIdConfigUtil putString(String key, String value) {
        if (sEditor == null) {
            return sSPUtil;
        }
        sEditor.putString(key, value).apply();
        return sSPUtil;
    }

    public String getString(String key) {
        return getString(key, DEFAULT_STRING);
    }

    /**
     * Before init this returns the given default, as the other getters do.
     */
    public String getString(String key, String defValue) {
        if (sSharedPreferences == null) {
            return defValue;
        }
        return sSharedPreferences.getString(key, defValue);
    }

    public PlaceIdConfigUtil putBoolean(String key,
                                        boolean value) {
        if (sEditor == null) {
            return sSPUtil;
        }
        sEditor.putBoolean(key, value).apply();
        return sSPUtil;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, DEFAULT_BOOLEAN);
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (sSharedPreferences == null) {
            return defValue;
        }
        return sSharedPreferences.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        if (sSharedPreferences == null) {
            return false;
        }
        return sSharedPreferences.contains(key);
    }

    public Map<String, ?> getAll() {
        if (sSharedPreferences == null) {
            return null;
        }
        return sSharedPreferences.getAll();
    }

    public PlaceIdConfigUtil remove(String key) {
        if (sEditor == null) {
            return sSPUtil;
        }
        sEditor.remove(key).apply();
        return sSPUtil;
    }

    /**
     * Removes every key in the open file and writes synchronously, returning whether the write
     * succeeded.
     */
    public boolean clear() {
        if (sEditor == null) {
            return false;
        }
        sEditor.clear();
        return sEditor.commit();
    }

    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM-dd");
    }

    public static String getCurrentDate(String format) {
        // A new formatter is made per call with the device's default locale; the default pattern
        // gives a four-digit year, two-digit month and two-digit day joined by hyphens.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
