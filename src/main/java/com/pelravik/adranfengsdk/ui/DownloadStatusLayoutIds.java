/*
 * Maps the download status layout to its view ids. They fall into app details, a status line,
 * pause and downloading panels with a progress bar, and a web view area with its own back and
 * progress views.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface DownloadStatusLayoutIds {
    int downloadStatusLayout = R.layout.pelravik_layout_download_status;


    int adIcon = R.id.pelravik_library_iv_ad_icon;
    int adTitleText = R.id.pelravik_library_tv_ad_title;
    int adDescText = R.id.pelravik_library_tv_ad_desc;
    int adVersionText = R.id.pelravik_library_tv_ad_version;
    int adDeveloperText = R.id.pelravik_library_tv_ad_app_developer;
    int adPermissionsText = R.id.pelravik_library_tv_ad_app_permissions;

    int adStatusText = R.id.pelravik_library_tv_ad_status;

    int pauseLayout = R.id.pelravik_library_rl_download_pause_layout;
    int pauseDescText = R.id.pelravik_library_tv_ad_pause_desc;
    int downloadingLayout = R.id.pelravik_library_rl_downloading_layout;
    int downloadingDescText = R.id.pelravik_library_tv_ad_downloading_desc;
    /**
     * Same pelravik_library_progress_bar id as RewardRootIds.progressBar, not the
     * pelravik_library_pb_progress used by DetailActivityIds.
     */
    int progressBar = R.id.pelravik_library_progress_bar;

    int webViewContainer = R.id.pelravik_library_ll_ad_webview_container;
    int webViewBack = R.id.pelravik_library_tv_ad_webview_back;
    int webViewInfo = R.id.pelravik_library_webview_info;
    int webViewProgress = R.id.pelravik_library_webview_progress;
}
