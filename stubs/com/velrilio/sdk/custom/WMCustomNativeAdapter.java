// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the native adapter base; its ad data objects go to the app as they are.
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMAdBaseAdapter {
    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public AdInfo getAdInFo(WMNativeAdData ad) { return adInfo; }

    public final void callLoadSuccess(List<WMNativeAdData> list) { loaded(list); }
    public final void callNativeAdShow(WMNativeAdData ad) { events.shown(ad); }
    public final void callNativeAdClick(WMNativeAdData ad) { events.clicked(ad); }
    public final void callNativeAdShowError(WMNativeAdData ad, WMAdapterError error) { events.showError(ad, error); }
}
