// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: what a reward video tells the app.
package com.velrilio.sdk.reward;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

public interface WMRewardAdListener {
    void onVideoAdLoadSuccess(String placementId);
    void onVideoAdLoadError(WindMillError error, String placementId);
    void onVideoAdPlayStart(AdInfo adInfo);
    void onVideoAdPlayEnd(AdInfo adInfo);
    void onVideoAdPlayError(WindMillError error, String placementId);
    void onVideoAdClicked(AdInfo adInfo);
    void onVideoAdClosed(AdInfo adInfo);
    void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo);
}
