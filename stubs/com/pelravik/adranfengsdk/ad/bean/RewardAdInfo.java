// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.bean;

import android.app.Activity;
import android.content.Context;

import com.pelravik.adranfengsdk.ad.listener.RewardAdListener;

/** The placeholder "video" has no length: once shown it has played through and earns the reward. */
public class RewardAdInfo extends AdInfo<RewardAdListener> {
    public RewardAdInfo(Context context, String slotId, RewardAdListener listener) {
        super(context, slotId, listener);
    }

    public void showRewardAd(Activity activity) {
        showDialog(activity, () -> fire(l -> l.onAdClose(this)));
    }

    @Override
    protected void onExpose() {
        fire(l -> l.onAdExpose(this));
        fire(l -> l.onVideoCompleted(this));
        fire(l -> l.onAdReward(this));
    }

    @Override
    protected void onClick() {
        fire(l -> l.onAdClick(this));
    }

    @Override
    protected void onClose() {
        dismiss();
    }
}
