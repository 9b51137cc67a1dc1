// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the base of every custom network adapter; its call* methods report to the SDK.
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WMAdBaseAdapter {
    /** What the SDK's ad object hears from its adapter. */
    public interface Events {
        default void loaded(List<WMNativeAdData> list) {}
        void failed(WMAdapterError error);
        default void shown(WMNativeAdData ad) {}
        default void clicked(WMNativeAdData ad) {}
        default void closed(WMNativeAdData ad) {}
        default void showError(WMNativeAdData ad, WMAdapterError error) {}
        default void completed() {}
        default void rewarded(boolean valid) {}
    }

    Events events;
    AdInfo adInfo;
    int biddingType;
    int channelId;

    public abstract boolean isReady();

    public abstract void destroyAd();

    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extra) {
    }

    public Context getContext() { return WindMillAd.sharedAds().getContext(); }

    public int getBiddingType() { return biddingType; }

    public int getChannelId() { return channelId; }

    public AdInfo getAdInFo() { return adInfo; }

    public final void callLoadBiddingSuccess(BidPrice price) {
        if (price != null) adInfo.eCPM = price.getPrice();
    }

    public final void callLoadSuccess() {
        loaded(null);
    }

    final void loaded(List<WMNativeAdData> list) {
        // With one source the auction is won at once: a bidding adapter hears of its win.
        if (biddingType == 1) notifyBiddingResult(true, adInfo.eCPM, new HashMap<>());
        events.loaded(list);
    }

    public final void callLoadFail(WMAdapterError error) {
        events.failed(error);
    }
}
