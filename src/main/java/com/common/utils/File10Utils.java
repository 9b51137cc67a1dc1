/*
 * Returns the path of an app-private pictures folder and creates the folder if it is absent.
 */
package com.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class File10Utils {

    /** The app's own pictures folder (no storage permission needed from Android 10 on). */
    public static String getImageDirPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when external storage is unavailable, so the folder falls
        // back to internal files storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
