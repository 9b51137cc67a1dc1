/*
 * Static helpers shared by the ad code. initBackgroundCallBack must be registered once from the
 * Application before isBackground or getCurrentActivity mean anything. It counts started minus
 * stopped activities and keeps a weak reference to the last activity that was created or resumed.
 * The other helpers read the screen size, turn px text into dp text, list installed package names,
 * tell image from video by the ad type, schedule video progress reports on the main thread and
 * open the APK installer.
 */
package com.quabelio.qckj.yhc.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.quabelio.qckj.yhc.bean.YhcAd;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public final class CommonUtils {
    /** True once the app's last started activity has stopped (counted from initBackgroundCallBack on). */
    public static boolean isBackground = false;
    /**
     * Started-minus-stopped activity count. Only the lifecycle callbacks change it, and they run
     * on the main thread.
     */
    private static int started = 0;
    /**
     * Held weakly so a finished activity can still be garbage collected; get then returns null.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void initBackgroundCallBack(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(@NonNull Activity a, Bundle b) {
                current = new WeakReference<>(a);
            }

            public void onActivityStarted(@NonNull Activity a) {
                // Starting any activity brings the count to at least 1, so isBackground becomes
                // false.
                isBackground = ++started <= 0;
            }

            public void onActivityResumed(@NonNull Activity a) {
                current = new WeakReference<>(a);
            }

            public void onActivityPaused(@NonNull Activity a) {
            }

            public void onActivityStopped(@NonNull Activity a) {
                // When switching activities, B starts before A stops, so the count goes 1, 2, 1
                // and the app never looks backgrounded; only the last stop brings it back to 0 and
                // sets true.
                isBackground = --started <= 0;
            }

            public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle b) {
            }

            public void onActivityDestroyed(@NonNull Activity a) {
            }
        });
    }

    /**
     * Null before any activity has been created, or once the last one has been collected.
     */
    public static Activity getCurrentActivity() {
        return current.get();
    }

    /** ad_type 2 is a video, anything else an image. */
    public static boolean adTypeIsImg(YhcAd.Seatbid seatbid) {
        return seatbid.ad_type != 2;
    }

    public static String getInstalledPackages(Context context) {
        StringBuilder names = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Joins every package name with commas, with no comma before the first; the result is
            // an empty string when the list is empty.
            names.append(names.length() > 0 ? "," : "").append(info.packageName);
        }
        return names.toString();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean listIsNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** A px value as text to dp as text; "0" when it is no number. */
    public static String strPxToDp(Context context, String px) {
        try {
            // For example, "300" at density 2.0 gives 150.0, which rounds to "150". A null or
            // non-numeric input throws inside the try and yields "0".
            return String.valueOf(Math.round(Float.parseFloat(px) / context.getResources().getDisplayMetrics().density));
        } catch (Exception e) {
            return "0";
        }
    }

    /** Reports the video start now and its quartiles and end as the duration (ms) passes. */
    public static void startVideoTimer(Context context, YhcAd ad, int duration) {
        if (ad == null) return;
        // The start report is sent even when the duration is unknown; only the timed reports need
        // a positive duration.
        ActionUtils.report(context, ActionUtils.REPORT_VIDEO_START, ad);
        if (duration <= 0) return;
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 1; i <= 4; i++) {
            int type = ActionUtils.REPORT_VIDEO_START + i;
            // Types REPORT_VIDEO_START+1 to +4 fire at one, two, three and four quarters of the
            // duration. For 20000 ms that is 5000, 10000, 15000 and 20000 ms. The long cast keeps
            // duration * i from overflowing int.
            handler.postDelayed(() -> ActionUtils.report(context, type, ad), (long) duration * i / 4);
        }
    }

    public static void installApp(Context context, String path) {
        if (TextUtils.isEmpty(path)) return;
        // The authority is the app's package name plus ".yhc.fileprovider", so a FileProvider with
        // that authority must be declared; without it getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".yhc.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
