// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad;

import android.app.Activity;

import com.pelravik.adranfengsdk.ad.bean.BannerAdInfo;
import com.pelravik.adranfengsdk.ad.listener.BannerAdListener;

public class BannerAd extends BaseAd<BannerAdListener> {
    public BannerAd(Activity activity) {
        super(activity);
    }

    @Override
    void fill(BannerAdListener l, String slotId) {
        l.onAdReceive(new BannerAdInfo(context, slotId, l));
    }
}
