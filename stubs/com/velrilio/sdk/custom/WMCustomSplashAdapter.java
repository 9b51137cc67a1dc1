// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the splash adapter base.
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMAdBaseAdapter {
    public abstract void loadAd(Activity activity, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, ViewGroup container, Map<String, Object> localExtra);

    public final void callSplashAdShow() { events.shown(null); }
    public final void callSplashAdClick() { events.clicked(null); }
    public final void callSplashAdClosed() { events.closed(null); }
    public final void callSplashAdSkipped() { events.closed(null); }
    public final void callSplashAdShowError(WMAdapterError error) { events.showError(null, error); }
}
