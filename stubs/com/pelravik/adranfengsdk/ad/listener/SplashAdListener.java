// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.listener;

import com.pelravik.adranfengsdk.ad.bean.SplashAdInfo;

public interface SplashAdListener extends AdFailListener {
    void onAdTick(long millisUntilFinished);
    void onAdReceive(SplashAdInfo info);
    void onAdExpose(SplashAdInfo info);
    void onAdClick(SplashAdInfo info);
    void onAdSkip(SplashAdInfo info);
    void onAdClose(SplashAdInfo info);
}
