// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.bean;

import android.content.Context;
import android.view.View;

import com.pelravik.adranfengsdk.ad.listener.BannerAdListener;

public class BannerAdInfo extends AdInfo<BannerAdListener> {
    public BannerAdInfo(Context context, String slotId, BannerAdListener listener) {
        super(context, slotId, listener);
    }

    public View getAdView() {
        return view("Close");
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
        getAdView().setVisibility(View.GONE);
        fire(l -> l.onAdClose(this));
    }
}
