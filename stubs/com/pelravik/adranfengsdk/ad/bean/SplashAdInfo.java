// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelravik.adranfengsdk.ad.listener.SplashAdListener;

public class SplashAdInfo extends AdInfo<SplashAdListener> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private boolean started, closed;

    public SplashAdInfo(Context context, String slotId, SplashAdListener listener, int countDownTime) {
        super(context, slotId, listener);
        remaining = countDownTime;
    }

    public View getSplashAdView() {
        return view("Skip");
    }

    @Override
    public void render() {
        super.render();
        if (!started) {
            started = true;
            tick();
        }
    }

    private void tick() {
        if (closed) return;
        if (remaining <= 0) {
            close();
            return;
        }
        fire(l -> l.onAdTick(remaining));
        remaining -= 1000;
        handler.postDelayed(this::tick, 1000);
    }

    private void close() {
        if (closed) return;
        closed = true;
        handler.removeCallbacksAndMessages(null);
        fire(l -> l.onAdClose(this));
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        super.release();
    }

    @Override
    protected void onExpose() {
        fire(l -> l.onAdExpose(this));
    }

    @Override
    protected void onClick() {
        fire(l -> l.onAdClick(this));
    }

    @Override
    protected void onClose() {
        if (!closed) fire(l -> l.onAdSkip(this));
        close();
    }
}
