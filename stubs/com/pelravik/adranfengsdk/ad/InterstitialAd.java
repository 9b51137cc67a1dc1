// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad;

import android.app.Activity;

import com.pelravik.adranfengsdk.ad.bean.InterstitialAdInfo;
import com.pelravik.adranfengsdk.ad.listener.InterstitialAdListener;

public class InterstitialAd extends BaseAd<InterstitialAdListener> {
    private int autoCloseSecond;

    public InterstitialAd(Activity activity) {
        super(activity);
    }

    public void setShowDirection(int direction) {
    }

    public void setAutoClose(boolean autoClose, int second) {
        autoCloseSecond = autoClose ? second : 0;
    }

    @Override
    void fill(InterstitialAdListener l, String slotId) {
        l.onAdReceive(new InterstitialAdInfo(context, slotId, l, autoCloseSecond));
    }
}
