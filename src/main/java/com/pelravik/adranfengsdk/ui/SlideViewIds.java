package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface SlideViewIds {
    int slideViewLayout = R.layout.pelravik_widget_slide_view;

    /**
     * Shared pelravik_iv_finger. The other two ids use the pelravik_tsfl_ prefix.
     */
    int fingerImage = R.id.pelravik_iv_finger;
    int slideView = R.id.pelravik_tsfl_slide;
    int transparencyView = R.id.pelravik_tsfl_transparency_view;
}
