package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface SlideFourDirectionViewIds {
    int fourDirectionLayout = R.layout.pelravik_widget_slide_four_direction_view;

    int bgImage = R.id.pelravik_sfd_iv_bg;
    /**
     * Uses pelravik_sfd_iv_finger, not the pelravik_iv_finger shared by the other slide widgets.
     */
    int fingerImage = R.id.pelravik_sfd_iv_finger;
    int tipsText = R.id.pelravik_widget_tv_interaction_tips;
}
