// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.listener;

import com.pelravik.adranfengsdk.ad.bean.BannerAdInfo;

public interface BannerAdListener extends AdFailListener {
    void onAdReceive(BannerAdInfo info);
    void onAdExpose(BannerAdInfo info);
    void onAdClick(BannerAdInfo info);
    void onAdClose(BannerAdInfo info);
}
