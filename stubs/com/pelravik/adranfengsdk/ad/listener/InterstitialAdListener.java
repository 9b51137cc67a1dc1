// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.listener;

import com.pelravik.adranfengsdk.ad.bean.InterstitialAdInfo;

public interface InterstitialAdListener extends AdFailListener {
    void onAdReceive(InterstitialAdInfo info);
    void onAdExpose(InterstitialAdInfo info);
    void onAdClick(InterstitialAdInfo info);
    void onAdClose(InterstitialAdInfo info);
    void onVideoStart(InterstitialAdInfo info);
    void onVideoFinish(InterstitialAdInfo info);
    void onVideoPause(InterstitialAdInfo info);
    void onVideoError(InterstitialAdInfo info);
}
