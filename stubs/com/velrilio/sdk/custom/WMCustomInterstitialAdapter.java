// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the interstitial adapter base.
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMAdBaseAdapter {
    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtra);

    public final void callVideoAdShow() { events.shown(null); }
    public final void callVideoAdClick() { events.clicked(null); }
    public final void callVideoAdClosed() { events.closed(null); }
    public final void callVideoAdSkipped() {
        // A skipped video plays no further; its close comes as callVideoAdClosed.
    }
    public final void callVideoAdPlayComplete() { events.completed(); }
    public final void callVideoAdPlayError(WMAdapterError error) { events.showError(null, error); }
}
