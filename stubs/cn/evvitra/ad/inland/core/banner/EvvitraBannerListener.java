// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: banner ad events.
package cn.evvitra.ad.inland.core.banner;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public interface EvvitraBannerListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(EvvitraAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(EvvitraAdError error);

    void onAdShowFailure(EvvitraAdError error);

    void onAdExposure();

    void onAdClick();

    void onAdClose();
}
