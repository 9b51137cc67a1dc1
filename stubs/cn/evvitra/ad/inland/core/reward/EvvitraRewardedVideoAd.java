// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: the reward video, the placeholder over the activity that "plays" for VIDEO_MS and then rewards.
package cn.evvitra.ad.inland.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

public class EvvitraRewardedVideoAd {
    public static final long VIDEO_MS = 5000;
    private final EvvitraSlotConfig slot;
    private EvvitraRewardVideoListener listener;
    private boolean loaded, completed;
    private View view;

    public EvvitraRewardedVideoAd(Context context, EvvitraSlotConfig slot) {
        this.slot = slot;
    }

    public void setEvvitraRewardVideoListener(EvvitraRewardVideoListener listener) {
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
        EvvitraRewardVideoListener l = listener;
        if (l == null) return;
        if (!loaded || activity == null) {
            l.onAdShowFailure(new EvvitraAdError("40004", "no ad or activity"));
            return;
        }
        loaded = false;
        Runnable end = () -> {
            completed = true;
            l.onVideoCompleted();
            l.onAdReward();
        };
        view = EvvitraSDk.placeholder(activity, "Evvitra reward video", "Close", () -> {
            l.onAdExposure();
            l.onVideoStart();
            EvvitraSDk.post(end, VIDEO_MS);
        }, l::onAdClick, () -> {
            EvvitraSDk.cancel(end);
            EvvitraSDk.remove(view);
            if (!completed) l.onAdVideoSkip();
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
