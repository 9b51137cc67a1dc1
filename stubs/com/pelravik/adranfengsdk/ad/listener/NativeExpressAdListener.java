// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.listener;

import com.pelravik.adranfengsdk.ad.bean.NativeExpressAdInfo;
import com.pelravik.adranfengsdk.ad.error.Error;
import java.util.List;

public interface NativeExpressAdListener extends AdFailListener {
    void onAdReceive(List<NativeExpressAdInfo> ads);
    void onAdExpose(NativeExpressAdInfo info);
    void onAdClick(NativeExpressAdInfo info);
    void onAdClose(NativeExpressAdInfo info);
    void onRenderFailed(NativeExpressAdInfo info, Error error);
}
