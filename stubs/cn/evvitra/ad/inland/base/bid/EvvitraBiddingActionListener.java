// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: what a mediation source reports after its load.
package cn.evvitra.ad.inland.base.bid;

import android.view.View;

public interface EvvitraBiddingActionListener {
    void onAdRenderSuccess(View view);

    void onAdRenderFailure(int code, String message);

    void onAdShowFailure(int code, String message);

    void onAdExposure();

    void onAdClick();

    void onAdClose();
}
