package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

/**
 * Uses pelravik_actionbar_* ids. None of them are shared with RewardVodActionBarIds, even where
 * field names match.
 */
public interface RewardVodActionBar2Ids {
    int actionBar2Layout = R.layout.pelravik_include_reward_vod_action_bar2;

    int image = R.id.pelravik_actionbar_iv_image;

    int titleText = R.id.pelravik_actionbar_tv_title;

    int descText = R.id.pelravik_actionbar_tv_desc;
    int actionText = R.id.pelravik_actionbar_tv_action_text;
}
