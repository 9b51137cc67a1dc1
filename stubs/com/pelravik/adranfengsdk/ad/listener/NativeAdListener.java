// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.listener;

import com.pelravik.adranfengsdk.ad.bean.NativeAdInfo;
import com.pelravik.adranfengsdk.ad.error.Error;
import java.util.List;

public interface NativeAdListener extends AdFailListener {
    void onAdReceive(List<NativeAdInfo> ads);
    void onAdExpose(NativeAdInfo info);
    void onAdClick(NativeAdInfo info);
    void onAdClose(NativeAdInfo info);
    void onRenderFailed(NativeAdInfo info, Error error);
}
