package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface InterstitialActivityIds {
    int interstitialLayout = R.layout.pelravik_activity_interstitial;

    /**
     * Same pelravik_fl_container id as RewardRootIds and NativeBottomPicIds.
     */
    int container = R.id.pelravik_fl_container;
}
