// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: what a splash ad tells the app.
package com.velrilio.sdk.splash;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

public interface WMSplashAdListener {
    void onSplashAdSuccessLoad(String placementId);
    void onSplashAdSuccessPresent(AdInfo adInfo);
    void onSplashAdFailToLoad(WindMillError error, String placementId);
    void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd);
    void onSplashAdClicked(AdInfo adInfo);
}
