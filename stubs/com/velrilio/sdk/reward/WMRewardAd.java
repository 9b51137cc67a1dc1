// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: a reward video ad; the reward comes after the video has played.
package com.velrilio.sdk.reward;

import android.app.Activity;

import com.velrilio.sdk.FullScreenAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.Mediation;
import com.velrilio.sdk.custom.WMAdBaseAdapter;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class WMRewardAd extends FullScreenAd {
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(activity, request);
    }

    public WMRewardAdListener getRewardedAdListener() { return listener; }

    public void setRewardedAdListener(WMRewardAdListener listener) { this.listener = listener; }

    @Override
    protected void loadAdapter(WMAdBaseAdapter adapter) {
        ((WMCustomRewardAdapter) adapter).loadAd(activity, request.getOptions(), Mediation.serverExtra(placement));
    }

    @Override
    protected void showAdapter(WMAdBaseAdapter adapter, Activity activity, HashMap<String, String> options) {
        ((WMCustomRewardAdapter) adapter).showAd(activity, options, Mediation.serverExtra(placement));
    }

    @Override
    protected void onLoadError(WindMillError error) {
        if (listener != null) listener.onVideoAdLoadError(error, request.getPlacementId());
    }

    @Override
    public void loaded(List<WMNativeAdData> list) {
        super.loaded(list);
        if (listener != null) listener.onVideoAdLoadSuccess(request.getPlacementId());
    }

    @Override public void shown(WMNativeAdData ad) { if (listener != null) listener.onVideoAdPlayStart(info); }
    @Override public void clicked(WMNativeAdData ad) { if (listener != null) listener.onVideoAdClicked(info); }
    @Override public void completed() { if (listener != null) listener.onVideoAdPlayEnd(info); }
    @Override public void rewarded(boolean valid) { if (listener != null) listener.onVideoRewarded(info, new WMRewardInfo(valid, UUID.randomUUID().toString())); }

    @Override
    public void showError(WMNativeAdData ad, WMAdapterError e) {
        if (listener != null) listener.onVideoAdPlayError(new WindMillError(e.getErrorCode(), e.getMessage()), request.getPlacementId());
    }

    @Override
    public void closed(WMNativeAdData ad) {
        super.closed(ad);
        if (listener != null) listener.onVideoAdClosed(info);
    }
}
