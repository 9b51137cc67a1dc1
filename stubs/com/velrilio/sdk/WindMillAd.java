// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: SDK start and runtime permissions.
package com.velrilio.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.velrilio.sdk.custom.Mediation;

import java.util.ArrayList;
import java.util.List;

public final class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();
    private Context context;
    private WMAdConfig adConfig;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    /** Starts the SDK and the custom networks its settings name; false when the context or app id is missing. */
    public boolean startWithAppId(Context context, String appId, WMAdConfig config) {
        if (context == null || TextUtils.isEmpty(appId)) return false;
        this.context = context.getApplicationContext();
        adConfig = config;
        Mediation.initNetworks(this.context);
        return true;
    }

    public Context getContext() {
        return context;
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return adConfig == null || adConfig.isPersonalized();
    }

    /** Asks for the phone-state, location and storage permissions not yet granted. */
    public static void requestPermission(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 23) return;
        List<String> missing = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (!missing.isEmpty()) activity.requestPermissions(missing.toArray(new String[0]), 1024);
    }
}
