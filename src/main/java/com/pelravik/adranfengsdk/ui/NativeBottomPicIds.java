package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface NativeBottomPicIds {
    int bottomPicFlowLayout = R.layout.pelravik_native_template_style_bottom_pic_flow;

    int adContainer = R.id.pelravik_rl_ad_container;
    int descText = R.id.pelravik_tv_desc;
    int container = R.id.pelravik_fl_container;
    int interaction = R.id.pelravik_fl_interaction;
    int adTarget = R.id.pelravik_atv_ad_target;
    /**
     * Uses pelravik_banner_tv_ad_source, as NativeRightPicIds does. RewardVodDialogIds.adSourceText
     * has the same field name but points to a different id.
     */
    int adSourceText = R.id.pelravik_banner_tv_ad_source;
    int actionText = R.id.pelravik_tv_action;
    int titleText = R.id.pelravik_tv_title;
    int closeImage = R.id.pelravik_iv_close;
    int videoMuteImage = R.id.pelravik_iv_video_mute;
}
