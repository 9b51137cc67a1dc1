// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: the express feed ad, rendered as the placeholder view.
package cn.evvitra.ad.inland.core.feed;

import android.app.Activity;
import android.view.View;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

public class EvvitraFeedAd {
    private final Activity activity;
    private final EvvitraSlotConfig slot;
    private EvvitraFeedListener listener;
    private View view;

    public EvvitraFeedAd(Activity activity, EvvitraSlotConfig slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public void setEvvitraFeedListener(EvvitraFeedListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        EvvitraSDk.request(slot, (error, price) -> {
            EvvitraFeedListener l = listener;
            if (l == null) return;
            if (error == null && activity == null) error = new EvvitraAdError("40003", "the feed ad needs an activity");
            if (error != null) {
                l.onAdLoadFailure(error);
                return;
            }
            l.onAdLoadSuccess(price);
            view = EvvitraSDk.placeholder(activity, "Evvitra feed ad", "X", l::onAdExposure, l::onAdClick, () -> {
                EvvitraSDk.remove(view);
                l.onAdClose();
            });
            l.onAdRenderSuccess(view);
        });
    }

    public void notifyWinPrice(double price, EvvitraBidderSource source) {
    }

    public void notifyWinPriceFailure(double price, EvvitraBidderSource source, EvvitraLossReason reason) {
    }

    public void destroy() {
        EvvitraSDk.remove(view);
    }
}
