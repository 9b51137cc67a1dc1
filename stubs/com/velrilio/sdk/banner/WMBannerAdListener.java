// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: what a banner tells the app.
package com.velrilio.sdk.banner;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

public interface WMBannerAdListener {
    void onAdLoadSuccess(String placementId);
    void onAdLoadError(WindMillError error, String placementId);
    void onAdShown(AdInfo adInfo);
    void onAdClicked(AdInfo adInfo);
    void onAdClosed(AdInfo adInfo);
}
