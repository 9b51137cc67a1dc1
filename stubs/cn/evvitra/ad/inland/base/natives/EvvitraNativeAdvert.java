// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: a loaded self-render ad; the app's views become its click and close views.
package cn.evvitra.ad.inland.base.natives;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

import java.util.List;

public class EvvitraNativeAdvert {
    private final EvvitraNativeAdData data;
    private EvvitraNativesAdVideoListener videoListener;

    public EvvitraNativeAdvert(EvvitraNativeAdData data) {
        this.data = data;
    }

    public EvvitraNativeAdData getEvvitraNativeAdData() {
        return data;
    }

    public void setAdVideoListener(EvvitraNativesAdVideoListener listener) {
        videoListener = listener;
    }

    /** The video view: null, as the ad has no video. */
    public View getNativeMediaAdView() {
        return null;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                   List<View> closeViews, EvvitraNativeADEventListener listener) {
        if (clickViews != null) for (View v : clickViews) if (v != null) v.setOnClickListener(x -> listener.onClick());
        if (closeViews != null) for (View v : closeViews) if (v != null) v.setOnClickListener(x -> listener.onClose());
        if (container != null) EvvitraSDk.onShown(container, listener::onExposure);
    }

    public void notifyWinPrice(double price, EvvitraBidderSource source) {
    }

    public void notifyWinPriceFailure(double price, EvvitraBidderSource source, EvvitraLossReason reason) {
    }

    public void destroy() {
        videoListener = null;
    }
}
