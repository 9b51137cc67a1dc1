/*
 * Gathers ids for the reward screens. These are a root layout with a container, and a separate
 * rewardVod layout, with skip, countdown, mute, progress, detention dialog and full-screen view
 * ids listed after it.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface RewardRootIds {
    int rewardRootLayout = R.layout.pelravik_activity_reward_root;

    int container = R.id.pelravik_fl_container;
    /**
     * A second layout resource, so this interface is not limited to one inflated view tree.
     */
    int rewardVodLayout = R.layout.pelravik_activity_reward_vod;
    int skipImage = R.id.pelravik_library_iv_skip;
    int interactContainer = R.id.pelravik_rl_reward_interact_container;
    int actionContainer = R.id.pelravik_rl_reward_action_container;
    int videoContainer = R.id.pelravik_library_rl_video_container;
    int countDownText = R.id.pelravik_library_tv_count_down;
    int muteImage = R.id.pelravik_library_iv_mute;
    int detentionDialogContainer = R.id.pelravik_library_fl_reward_detention_dialog_container;
    int progressBar = R.id.pelravik_library_progress_bar;

    int fullScreenContainer = R.id.pelravik_library_full_screen_container;

    int adTarget = R.id.pelravik_atv_ad_target;
}
