// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: the interstitial ad, shown as the placeholder over the activity.
package cn.evvitra.ad.inland.core.interstitial;

import android.app.Activity;
import android.view.View;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

public class EvvitraInterstitialAd {
    private final EvvitraSlotConfig slot;
    private EvvitraInterstitialListener listener;
    private boolean loaded;
    private View view;

    public EvvitraInterstitialAd(Activity activity, EvvitraSlotConfig slot) {
        this.slot = slot;
    }

    public void setEvvitraInterstitialListener(EvvitraInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        EvvitraSDk.request(slot, (error, price) -> {
            if (listener == null) return;
            if (error != null) {
                listener.onAdLoadFailure(error);
                return;
            }
            loaded = true;
            listener.onAdLoadSuccess(price);
            listener.onAdRenderSuccess();
        });
    }

    public void showAd(Activity activity) {
        EvvitraInterstitialListener l = listener;
        if (l == null) return;
        if (!loaded || activity == null) {
            l.onAdShowFailure(new EvvitraAdError("40004", "no ad or activity"));
            return;
        }
        loaded = false;
        view = EvvitraSDk.placeholder(activity, "Evvitra interstitial ad", "Close", l::onAdExposure, l::onAdClick, () -> {
            EvvitraSDk.remove(view);
            l.onAdClose();
        });
        EvvitraSDk.overlay(activity, view);
    }

    public void notifyWinPrice(double price, EvvitraBidderSource source) {
    }

    public void notifyWinPriceFailure(double price, EvvitraBidderSource source, EvvitraLossReason reason) {
    }

    public void destroy() {
        EvvitraSDk.remove(view);
    }
}
