// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad;

import android.app.Activity;

import com.pelravik.adranfengsdk.ad.bean.RewardAdInfo;
import com.pelravik.adranfengsdk.ad.listener.RewardAdListener;

public class RewardAd extends BaseAd<RewardAdListener> {
    public RewardAd(Activity activity) {
        super(activity);
    }

    @Override
    void fill(RewardAdListener l, String slotId) {
        l.onAdReceive(new RewardAdInfo(context, slotId, l));
    }
}
