package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface SlideAnimalViewIds {
    int slideAnimalLayout = R.layout.pelravik_widget_slide_animal_view;

    int slideContainer = R.id.pelravik_fl_slide_container;
    /**
     * pelravik_iv_finger is shared with SlideViewIds and GivePolishViewIds. tipText is also shared
     * with GivePolishViewIds.
     */
    int fingerImage = R.id.pelravik_iv_finger;
    int curveImage = R.id.pelravik_iv_curve_view;
    int tipText = R.id.pelravik_tv_tip;
    int slideViewMask = R.id.pelravik_fl_slide_view_mask;
}
