// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad;

import android.app.Activity;

import com.pelravik.adranfengsdk.ad.bean.SplashAdInfo;
import com.pelravik.adranfengsdk.ad.listener.SplashAdListener;

public class SplashAd extends BaseAd<SplashAdListener> {
    private int countDownTime = 5000;

    public SplashAd(Activity activity) {
        super(activity);
    }

    public void setImmersive(boolean immersive) {
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    @Override
    void fill(SplashAdListener l, String slotId) {
        l.onAdReceive(new SplashAdInfo(context, slotId, l, countDownTime));
    }
}
