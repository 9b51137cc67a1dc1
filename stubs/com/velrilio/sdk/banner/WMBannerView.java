// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: a banner view that shows its ad in itself once loaded.
package com.velrilio.sdk.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.Mediation;
import com.velrilio.sdk.custom.WMAdBaseAdapter;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.json.JSONObject;

import java.util.List;

public class WMBannerView extends FrameLayout implements WMAdBaseAdapter.Events {
    private WMBannerAdListener listener;
    private WMBannerAdRequest request;
    private AdInfo info;
    private WMCustomBannerAdapter adapter;

    public WMBannerView(Context context) {
        super(context);
    }

    public void setAdListener(WMBannerAdListener listener) { this.listener = listener; }

    public void loadAd(WMBannerAdRequest request) {
        this.request = request;
        String id = request.getPlacementId();
        JSONObject placement = Mediation.placement(id);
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
        if (adapter != null) adapter.loadAd(Mediation.activity(getContext()), request.getOptions(), Mediation.serverExtra(placement));
        else Mediation.post(() -> loaded(null), 0);
    }

    @Override
    public void loaded(List<WMNativeAdData> list) {
        View view = adapter != null ? adapter.getBannerView()
                : Mediation.placeholder(getContext(), "横幅广告 " + info.networkPlacementId, "×", () -> clicked(null), () -> closed(null));
        removeAllViews();
        if (view != null) addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (listener != null) listener.onAdLoadSuccess(request.getPlacementId());
        if (adapter == null) shown(null);
    }

    @Override
    public void failed(WMAdapterError error) {
        if (listener != null) listener.onAdLoadError(new WindMillError(error.getErrorCode(), error.getMessage()), request.getPlacementId());
    }

    @Override public void shown(WMNativeAdData ad) { if (listener != null) listener.onAdShown(info); }
    @Override public void clicked(WMNativeAdData ad) { if (listener != null) listener.onAdClicked(info); }

    @Override
    public void closed(WMNativeAdData ad) {
        removeAllViews();
        if (listener != null) listener.onAdClosed(info);
    }

    public void destroy() {
        removeAllViews();
        if (adapter != null) adapter.destroyAd();
        adapter = null;
    }
}
