package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface RewardVodActionBarIds {
    int actionBarLayout = R.layout.pelravik_include_reward_vod_action_bar;

    int gradientStart = R.id.pelravik_library_gradient_start;
    int gradientEnd = R.id.pelravik_library_gradient_end;
    int image = R.id.pelravik_library_iv_image;
    int titleText = R.id.pelravik_library_tv_title;
    int descText = R.id.pelravik_library_tv_desc;
    int actionText = R.id.pelravik_library_tv_action;
    int appInfoText = R.id.pelravik_library_tv_app_info;
    int adContentLayout = R.id.pelravik_library_rl_ad_content;

    int adTarget = R.id.pelravik_atv_ad_target;
    int adSourceText = R.id.pelravik_library_tv_ad_source;

    /**
     * Not the same as actionText. This is pelravik_library_tv_action_text and that one is
     * pelravik_library_tv_action, so swapping them binds the wrong view.
     */
    int actionTextView = R.id.pelravik_library_tv_action_text;
}
