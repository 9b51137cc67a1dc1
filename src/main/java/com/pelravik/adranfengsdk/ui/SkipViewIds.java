package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface SkipViewIds {
    int skipViewLayout = R.layout.pelravik_widget_skip_view;

    int container = R.id.pelravik_widget_ll_container;
    int skipText = R.id.pelravik_widget_tv_skip;
    /**
     * This is pelravik_widget_iv_close, distinct from the pelravik_iv_close used by the native
     * templates.
     */
    int closeImage = R.id.pelravik_widget_iv_close;
    int jumpText = R.id.pelravik_widget_tv_jump;
}
