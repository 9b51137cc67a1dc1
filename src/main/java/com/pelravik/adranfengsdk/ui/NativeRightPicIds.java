/*
 * Lists the layout and view ids of the right-picture native ad template.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface NativeRightPicIds {
    int rightPicFlowLayout = R.layout.pelravik_native_template_style_right_pic_flow;

    int adTarget = R.id.pelravik_atv_ad_target;
    int adSourceText = R.id.pelravik_banner_tv_ad_source;
    int adContainer = R.id.pelravik_rl_ad_container;
    /**
     * innerAdContainer and image appear only here, while the other six view ids match
     * NativeBottomPicIds.
     */
    int innerAdContainer = R.id.pelravik_rl_inner_ad_container;
    int image = R.id.pelravik_iv_image;
    int titleText = R.id.pelravik_tv_title;
    int descText = R.id.pelravik_tv_desc;
    int closeImage = R.id.pelravik_iv_close;
}
