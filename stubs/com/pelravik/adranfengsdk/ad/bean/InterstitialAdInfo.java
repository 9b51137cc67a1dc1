// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelravik.adranfengsdk.ad.listener.InterstitialAdListener;

public class InterstitialAdInfo extends AdInfo<InterstitialAdListener> {
    private final int autoCloseSecond;

    /** autoCloseSecond &gt; 0 closes the shown ad by itself after that many seconds. */
    public InterstitialAdInfo(Context context, String slotId, InterstitialAdListener listener, int autoCloseSecond) {
        super(context, slotId, listener);
        this.autoCloseSecond = autoCloseSecond;
    }

    public void showInterstitial(Activity activity) {
        showDialog(activity, () -> fire(l -> l.onAdClose(this)));
    }

    @Override
    protected void onExpose() {
        fire(l -> l.onAdExpose(this));
        if (autoCloseSecond > 0) new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, autoCloseSecond * 1000L);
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
