// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the banner adapter base.
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.View;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomBannerAdapter extends WMAdBaseAdapter {
    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract View getBannerView();

    public final void callBannerAdShow() { events.shown(null); }
    public final void callBannerAdClick() { events.clicked(null); }
    public final void callBannerAdClosed() { events.closed(null); }
    public final void callBannerAdShowError(WMAdapterError error) { events.showError(null, error); }
}
