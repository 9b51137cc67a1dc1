/*
 * Holds the splash view layout and its single image id.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface SplashViewIds {
    int splashViewLayout = R.layout.pelravik_splash_view;

    int splashImage = R.id.pelravik_splash_iv_image;
}
