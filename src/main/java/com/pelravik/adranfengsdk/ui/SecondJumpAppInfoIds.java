/*
 * Lists the second-jump app info layout with its logo, name and ad target view ids.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface SecondJumpAppInfoIds {
    int secondJumpLayout = R.layout.pelravik_second_jump_app_info;

    int logoImage = R.id.pelravik_iv_logo;
    int nameText = R.id.pelravik_tv_name;
    int adTarget = R.id.pelravik_atv_ad_target;
}
