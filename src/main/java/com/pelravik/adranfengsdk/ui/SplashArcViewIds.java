/*
 * Holds the splash arc widget layout and its single slide image id.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface SplashArcViewIds {
    int splashArcLayout = R.layout.pelravik_widget_splash_arc_view;

    int arcSlideImage = R.id.pelravik_splash_arc_slide_image;
}
