// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad;

import android.content.Context;

import com.pelravik.adranfengsdk.ad.bean.NativeExpressAdInfo;
import com.pelravik.adranfengsdk.ad.entity.AdSize;
import com.pelravik.adranfengsdk.ad.listener.NativeExpressAdListener;

import java.util.Collections;

public class NativeExpressAd extends BaseAd<NativeExpressAdListener> {
    public NativeExpressAd(Context context, AdSize adSize) {
        super(context);
    }

    @Override
    void fill(NativeExpressAdListener l, String slotId) {
        l.onAdReceive(Collections.singletonList(new NativeExpressAdInfo(context, slotId, l)));
    }
}
