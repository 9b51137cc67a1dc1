/*
 * Holds the slide circle widget layout and its one image view id.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface SlideCircleViewIds {
    int slideCircleLayout = R.layout.pelravik_widget_slide_circle_view;

    /**
     * This is pelravik_widget_iv_slide, separate from SplashArcViewIds.arcSlideImage.
     */
    int slideImage = R.id.pelravik_widget_iv_slide;
}
