// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelravik.adranfengsdk.ad.listener.NativeAdListener;

/** A self-rendered placeholder: exposed when the registered container reaches a window. */
public class NativeAdInfo extends AdInfo<NativeAdListener> {
    public NativeAdInfo(Context context, String slotId, NativeAdListener listener) {
        super(context, slotId, listener);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Slot " + slotId;
    }

    public String getImageUrl() {
        return "";
    }

    public String getAdTarget() {
        return "";
    }

    public String getNextKey() {
        return "";
    }

    public boolean isVideo() {
        return false;
    }

    public View getMediaView(ViewGroup container) {
        return view("Close");
    }

    public void registerView(ViewGroup container, View[] clickableViews) {
        for (View v : clickableViews) v.setOnClickListener(x -> onClick());
        watch(container);
    }

    public void registerCloseView(View view) {
        if (view != null) view.setOnClickListener(x -> onClose());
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
