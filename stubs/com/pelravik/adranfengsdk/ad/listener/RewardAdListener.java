// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.listener;

import com.pelravik.adranfengsdk.ad.bean.RewardAdInfo;

public interface RewardAdListener extends AdFailListener {
    void onAdReceive(RewardAdInfo info);
    void onAdReward(RewardAdInfo info);
    void onAdExpose(RewardAdInfo info);
    void onAdClick(RewardAdInfo info);
    void onAdClose(RewardAdInfo info);
    void onVideoCompleted(RewardAdInfo info);
    void onVideoSkip(RewardAdInfo info);
    void onVideoError(RewardAdInfo info, String message);
}
