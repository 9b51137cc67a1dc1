// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: reward video events.
package cn.evvitra.ad.inland.core.reward;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public interface EvvitraRewardVideoListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(EvvitraAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(EvvitraAdError error);

    void onAdShowFailure(EvvitraAdError error);

    void onAdPlayFailure(EvvitraAdError error);

    void onAdExposure();

    void onVideoStart();

    void onVideoCompleted();

    void onAdReward();

    void onAdVideoSkip();

    void onAdClick();

    void onAdClose();
}
