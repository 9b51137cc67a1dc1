/*
 * Holds the layout and view ids of the reward vod dialog. They cover app info, icon, title,
 * description, a function button with a separate background view, a click area, a cover and a
 * close image.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface RewardVodDialogIds {
    int vodDialogLayout = R.layout.pelravik_layout_reward_vod_dialog;


    int appInfoText = R.id.pelravik_library_tv_app_info;
    int appIconImage = R.id.pelravik_library_iv_app_icon;
    int titleText = R.id.pelravik_library_tv_title;
    int descText = R.id.pelravik_library_tv_desc;
    int functionButtonText = R.id.pelravik_library_tv_btn_function;
    int functionButtonBg = R.id.pelravik_library_tv_btn_function_bg;
    int functionText = R.id.pelravik_library_tv_function;
    int clickContainer = R.id.pelravik_library_fl_click;
    int adTarget = R.id.pelravik_atv_ad_target;
    /**
     * Uses pelravik_tv_ad_source, not the banner id used by the native templates.
     */
    int adSourceText = R.id.pelravik_tv_ad_source;

    int coverLayout = R.id.pelravik_library_rl_cover;
    /**
     * pelravik_library_iv_close differs from both pelravik_iv_close and pelravik_widget_iv_close
     * used elsewhere.
     */
    int closeImage = R.id.pelravik_library_iv_close;
}
