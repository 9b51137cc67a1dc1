// Stand-in for the WangMai ad SDK (com.wangmai), which no registry serves: splash ad events.
package com.wangmai.common.Ilistener;

public interface XAdSplashListener {
    void onAdRequest();

    void onNoAd(String message);

    void onExposure();

    void onClick();

    void onAdDismissed();

    void onAdZoomOut();

    void onAdZoomOutClick();

    void onAdZoomOutDismissed();
}
