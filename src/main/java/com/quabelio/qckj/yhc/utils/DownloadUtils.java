/*
 * Provides the folder under the app's external cache where downloaded APKs are kept, creating it
 * on first use. It also has an MD5 helper that turns a string into a lowercase hex digest.
 */
package com.quabelio.qckj.yhc.utils;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 软件下载链接目录（主要用于保存已下载的软件，或未下载完成的软件）
 */

public final class DownloadUtils {

    /*下载APK保存的目录*/
    public static String getDownloadDir(Context context) {
        String downloadPath = context.getExternalCacheDir() + "/download/";
        File fileDir = new File(downloadPath);
        if (!fileDir.exists()) {
            // The mkdirs result is not checked, so the path is returned whether or not the folder
            // could be made.
            fileDir.mkdirs();
        }
        return downloadPath;
    }

    //计算字符串的MD5值（十六进制）
    public static String md5(String str) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // of the string.
            digest.update(str.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer buffer = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                // Java bytes are signed, so a value like -1 becomes 255 before formatting. Values
                // under 16 get a leading zero so each byte takes two hex digits; for example 10
                // becomes "0a" and the whole digest is 32 characters.
                int j = bytes[i];
                if (j < 0) {
                    j += 256;
                }
                if (j < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(j));
            }
            result = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the exception is printed and the empty initial value is returned.
        return result;
    }
}
