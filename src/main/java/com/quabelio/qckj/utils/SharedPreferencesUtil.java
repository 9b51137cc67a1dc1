/*
 * getString returns defValue whenever SPUtils gives back an empty value, so a stored empty value
 * cannot be told apart from a missing key.
 */
package com.quabelio.qckj.utils;

import com.common.utils.SPUtils;

/**
 * Instance-style access to the app's settings; it reads the same store as SPUtils (token, userId).
 */
public class SharedPreferencesUtil {

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        String value = SPUtils.getString(key);
        return value.isEmpty() ? defValue : value;
    }
}
