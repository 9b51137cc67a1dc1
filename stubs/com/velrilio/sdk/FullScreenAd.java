// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the load, show and placeholder work shared by interstitial and reward video ads.
package com.velrilio.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.Mediation;
import com.velrilio.sdk.custom.WMAdBaseAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.json.JSONObject;

import java.util.HashMap;

public abstract class FullScreenAd implements WMAdBaseAdapter.Events {
    /** How long the placeholder "video" plays before it ends. */
    public static final long PLAY_MS = 5000;
    protected final Activity activity;
    protected final WMAdRequest request;
    protected AdInfo info;
    protected JSONObject placement;
    private WMAdBaseAdapter adapter;
    private boolean ready;
    private View shown;
    private final Runnable end = () -> {
        completed();
        rewarded(true);
    };

    protected FullScreenAd(Activity activity, WMAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public WMAdRequest getRequest() { return request; }

    public boolean isReady() { return ready && (adapter == null || adapter.isReady()); }

    protected abstract void loadAdapter(WMAdBaseAdapter adapter);

    protected abstract void showAdapter(WMAdBaseAdapter adapter, Activity activity, HashMap<String, String> options);

    protected abstract void onLoadError(WindMillError error);

    public void loadAd() {
        String id = request.getPlacementId();
        ready = false;
        placement = Mediation.placement(id);
        WindMillError error = Mediation.loadError(id, placement);
        if (error != null) {
            Mediation.post(() -> onLoadError(error), 0);
            return;
        }
        info = Mediation.adInfo(id, placement);
        try {
            adapter = Mediation.adapter(placement, info, this);
        } catch (Throwable t) {
            Mediation.post(() -> failed(new WMAdapterError(600202, "adapter: " + t)), 0);
            return;
        }
        if (adapter != null) loadAdapter(adapter);
        else Mediation.post(() -> loaded(null), 0);
    }

    @Override
    public void loaded(java.util.List<WMNativeAdData> list) {
        ready = true;
    }

    @Override
    public void failed(WMAdapterError error) {
        onLoadError(new WindMillError(error.getErrorCode(), error.getMessage()));
    }

    public void show(Activity activity, HashMap<String, String> options) {
        if (!isReady()) {
            showError(null, new WMAdapterError(600300, "ad not ready"));
            return;
        }
        ready = false;
        if (adapter != null) {
            showAdapter(adapter, activity, options);
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        shown = Mediation.placeholder(activity, "广告 " + info.networkPlacementId, "关闭", () -> clicked(null), () -> closed(null));
        root.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown(null);
        Mediation.post(end, PLAY_MS);
    }

    /** Takes the placeholder down; a video closed before its end gives no reward. */
    @Override
    public void closed(WMNativeAdData ad) {
        takeDown();
    }

    private void takeDown() {
        Mediation.cancel(end);
        if (shown != null && shown.getParent() != null) ((ViewGroup) shown.getParent()).removeView(shown);
        shown = null;
    }

    public void destroy() {
        takeDown();
        if (adapter != null) adapter.destroyAd();
        adapter = null;
        ready = false;
    }
}
