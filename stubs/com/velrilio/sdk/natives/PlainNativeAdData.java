// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the SDK's own native ad, a plain placeholder.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.custom.Mediation;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

final class PlainNativeAdData extends WMNativeAdData {
    private final Context context;
    private final AdInfo info;
    private final boolean express;
    private NativeAdInteractionListener listener;
    private DislikeInteractionCallback dislike;
    private boolean destroyed;

    PlainNativeAdData(Context context, AdInfo info, boolean express) {
        this.context = context;
        this.info = info;
        this.express = express;
    }

    @Override public boolean isReady() { return !destroyed; }
    @Override public boolean isExpressAd() { return express; }
    /**
     * Title, description and button text are fixed placeholder strings built from the placement
     * id, where the SDK this stub imitates fills them from the ad its network serves.
     */
    @Override public String getTitle() { return "广告 " + info.networkPlacementId; }
    @Override public String getDesc() { return "Placeholder ad"; }
    @Override public String getCTAText() { return "查看"; }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) { this.listener = listener; }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) { dislike = callback; }

    private void click() {
        if (listener != null) listener.onADClicked(info);
    }

    private void disliked() {
        if (dislike != null) dislike.onSelected(0, "不感兴趣", false);
    }

    private void exposeLater() {
        Mediation.post(() -> {
            if (!destroyed && listener != null) listener.onADExposed(info);
        }, 0);
    }

    @Override
    public void render() {
        View view = Mediation.placeholder(context, getTitle(), "×", this::click, this::disliked);
        if (listener != null) listener.onADRenderSuccess(info, view, -1, -2);
        exposeLater();
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        View view = render.createView(activity, getAdPatternType());
        render.renderAdView(view, this);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        exposeLater();
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        for (List<View> views : java.util.Arrays.asList(clickViews, creativeViews)) {
            if (views != null) for (View v : views) if (v != null) v.setOnClickListener(x -> click());
        }
        if (dislikeView != null) dislikeView.setOnClickListener(x -> disliked());
    }

    @Override
    public void destroy() { destroyed = true; }
}
