/*
 * Pairs two shake widget layouts, a plain one and a second-jump one, with a single shake image id.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface ShakeViewIds {
    int shakeViewLayout = R.layout.pelravik_widget_shake_view;
    int shakeViewSecondJumpLayout = R.layout.pelravik_widget_shake_view_second_jump;
    int shakeImage = R.id.pelravik_widget_iv_shake;
}
