// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: the banner ad, a view that holds the placeholder once loaded.
package cn.evvitra.ad.inland.core.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

public class EvvitraBannerAd extends FrameLayout {
    private final EvvitraSlotConfig slot;
    private EvvitraBannerListener listener;

    public EvvitraBannerAd(Activity activity, EvvitraSlotConfig slot) {
        super(activity);
        this.slot = slot;
    }

    public void setEvvitraBannerListener(EvvitraBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        EvvitraSDk.request(slot, (error, price) -> {
            EvvitraBannerListener l = listener;
            if (l == null) return;
            if (error != null) {
                l.onAdLoadFailure(error);
                return;
            }
            l.onAdLoadSuccess(price);
            removeAllViews();
            addView(EvvitraSDk.placeholder(getContext(), "Evvitra banner ad", "X", l::onAdExposure, l::onAdClick, () -> {
                removeAllViews();
                l.onAdClose();
            }));
            l.onAdRenderSuccess();
        });
    }

    public void notifyWinPrice(double price, EvvitraBidderSource source) {
    }

    public void notifyWinPriceFailure(double price, EvvitraBidderSource source, EvvitraLossReason reason) {
    }

    public void destroy() {
        removeAllViews();
    }
}
