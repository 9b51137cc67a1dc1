// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: loads native ads for a placement.
package com.velrilio.sdk.natives;

import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.Mediation;
import com.velrilio.sdk.custom.WMAdBaseAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    private final Context context;
    private final WMNativeAdRequest request;
    private final List<WMNativeAdData> ads = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return ads;
    }

    public void loadAd(NativeAdLoadListener listener) {
        String id = request.getPlacementId();
        ads.clear();
        JSONObject placement = Mediation.placement(id);
        WindMillError error = Mediation.loadError(id, placement);
        if (error != null) {
            Mediation.post(() -> listener.onError(error, id), 0);
            return;
        }
        AdInfo info = Mediation.adInfo(id, placement);
        WMAdBaseAdapter.Events events = new WMAdBaseAdapter.Events() {
            @Override
            public void loaded(List<WMNativeAdData> list) {
                if (list != null) ads.addAll(list);
                listener.onFeedAdLoad(id);
            }

            @Override
            public void failed(WMAdapterError e) {
                listener.onError(new WindMillError(e.getErrorCode(), e.getMessage()), id);
            }
        };
        try {
            WMCustomNativeAdapter adapter = Mediation.adapter(placement, info, events);
            if (adapter != null) {
                adapter.loadAd(context, request.getOptions(), Mediation.serverExtra(placement));
                return;
            }
        } catch (Throwable t) {
            Mediation.post(() -> events.failed(new WMAdapterError(600202, "adapter: " + t)), 0);
            return;
        }
        // With no custom adapter for the placement, this stub makes its own placeholder ads
        // locally, at least one even when the requested count is zero or less, where the SDK it
        // imitates would request ads from its network.
        List<WMNativeAdData> own = new ArrayList<>();
        for (int i = 0; i < Math.max(1, request.getAdCount()); i++) own.add(new PlainNativeAdData(context, info, placement.optBoolean("express", true)));
        Mediation.post(() -> events.loaded(own), 0);
    }
}
