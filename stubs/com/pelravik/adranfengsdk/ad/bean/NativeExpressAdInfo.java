// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.bean;

import android.content.Context;
import android.view.View;

import com.pelravik.adranfengsdk.ad.listener.NativeExpressAdListener;

public class NativeExpressAdInfo extends AdInfo<NativeExpressAdListener> {
    public NativeExpressAdInfo(Context context, String slotId, NativeExpressAdListener listener) {
        super(context, slotId, listener);
    }

    public View getNativeExpressAdView() {
        return view("Close");
    }

    public String getAction() {
        return "View";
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
        fire(l -> l.onAdClose(this));
    }
}
