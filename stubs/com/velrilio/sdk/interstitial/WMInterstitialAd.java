// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: an interstitial ad.
package com.velrilio.sdk.interstitial;

import android.app.Activity;

import com.velrilio.sdk.FullScreenAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.Mediation;
import com.velrilio.sdk.custom.WMAdBaseAdapter;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.HashMap;
import java.util.List;

public class WMInterstitialAd extends FullScreenAd {
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(activity, request);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) { this.listener = listener; }

    @Override
    protected void loadAdapter(WMAdBaseAdapter adapter) {
        ((WMCustomInterstitialAdapter) adapter).loadAd(activity, request.getOptions(), Mediation.serverExtra(placement));
    }

    @Override
    protected void showAdapter(WMAdBaseAdapter adapter, Activity activity, HashMap<String, String> options) {
        ((WMCustomInterstitialAdapter) adapter).showAd(activity, options, Mediation.serverExtra(placement));
    }

    @Override
    protected void onLoadError(WindMillError error) {
        if (listener != null) listener.onInterstitialAdLoadError(error, request.getPlacementId());
    }

    @Override
    public void loaded(List<WMNativeAdData> list) {
        super.loaded(list);
        if (listener != null) listener.onInterstitialAdLoadSuccess(request.getPlacementId());
    }

    @Override public void shown(WMNativeAdData ad) { if (listener != null) listener.onInterstitialAdPlayStart(info); }
    @Override public void clicked(WMNativeAdData ad) { if (listener != null) listener.onInterstitialAdClicked(info); }
    @Override public void completed() { if (listener != null) listener.onInterstitialAdPlayEnd(info); }

    @Override
    public void showError(WMNativeAdData ad, WMAdapterError e) {
        if (listener != null) listener.onInterstitialAdPlayError(new WindMillError(e.getErrorCode(), e.getMessage()), request.getPlacementId());
    }

    @Override
    public void closed(WMNativeAdData ad) {
        super.closed(ad);
        if (listener != null) listener.onInterstitialAdClosed(info);
    }
}
