// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad;

import android.content.Context;

import com.pelravik.adranfengsdk.ad.bean.NativeAdInfo;
import com.pelravik.adranfengsdk.ad.listener.NativeAdListener;

import java.util.Collections;

public class NativeAd extends BaseAd<NativeAdListener> {
    public NativeAd(Context context) {
        super(context);
    }

    @Override
    void fill(NativeAdListener l, String slotId) {
        l.onAdReceive(Collections.singletonList(new NativeAdInfo(context, slotId, l)));
    }

    public void onDestroy() {
        release();
    }
}
