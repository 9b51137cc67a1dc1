// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: a splash ad shown in the app's container until it closes itself after SHOW_MS or is skipped.
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.Mediation;
import com.velrilio.sdk.custom.WMAdBaseAdapter;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.json.JSONObject;

import java.util.List;

public class WMSplashAd implements WMAdBaseAdapter.Events {
    public static final long SHOW_MS = 5000;
    private final Activity activity;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private ViewGroup container;
    private JSONObject placement;
    private AdInfo info;
    private WMCustomSplashAdapter adapter;
    private boolean ended;
    private final Runnable timeUp = () -> closed(null);

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        this.container = container;
        String id = request.getPlacementId();
        placement = Mediation.placement(id);
        WindMillError error = Mediation.loadError(id, placement);
        if (error != null) {
            Mediation.post(() -> failed(new WMAdapterError(error.getErrorCode(), error.getMessage())), 0);
            return;
        }
        info = Mediation.adInfo(id, placement);
        try {
            adapter = Mediation.adapter(placement, info, this);
        } catch (Throwable t) {
            Mediation.post(() -> failed(new WMAdapterError(600202, "adapter: " + t)), 0);
            return;
        }
        if (adapter != null) adapter.loadAd(activity, container, request.getOptions(), Mediation.serverExtra(placement));
        else Mediation.post(() -> loaded(null), 0);
    }

    @Override
    public void loaded(List<WMNativeAdData> list) {
        listener.onSplashAdSuccessLoad(request.getPlacementId());
        if (adapter != null) {
            adapter.showAd(activity, container, request.getOptions());
            return;
        }
        View view = Mediation.placeholder(activity, "开屏广告 " + info.networkPlacementId, "跳过", () -> clicked(null), () -> closed(null));
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown(null);
        Mediation.post(timeUp, SHOW_MS);
    }

    @Override
    public void failed(WMAdapterError error) {
        if (ended) return;
        ended = true;
        listener.onSplashAdFailToLoad(new WindMillError(error.getErrorCode(), error.getMessage()), request.getPlacementId());
    }

    @Override public void shown(WMNativeAdData ad) { listener.onSplashAdSuccessPresent(info); }
    @Override public void clicked(WMNativeAdData ad) { listener.onSplashAdClicked(info); }
    @Override public void showError(WMNativeAdData ad, WMAdapterError error) { failed(error); }

    /** Closes once, whether by time, skip or the adapter. */
    @Override
    public void closed(WMNativeAdData ad) {
        Mediation.cancel(timeUp);
        if (ended) return;
        ended = true;
        if (adapter == null) container.removeAllViews();
        else adapter.destroyAd();
        listener.onSplashClosed(info, null);
    }
}
