// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.listener;

import com.pelravik.adranfengsdk.ad.model.INativeAd;

public interface VideoListener {
    void onVideoStart(INativeAd info);
    void onVideoFinish(INativeAd info);
    void onVideoPause(INativeAd info);
    void onVideoError(INativeAd info);
}
