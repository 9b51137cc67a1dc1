/*
 * Collects the resource ids for the detail screen, namely one layout plus the view ids inside it.
 * As interface fields, they are implicitly public static final constants.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface DetailActivityIds {
    int detailLayout = R.layout.pelravik_activity_detail;

    int parentContainer = R.id.pelravik_library_ll_parent_container;
    int content = R.id.pelravik_library_content;
    int jsonLoading = R.id.pelravik_library_json_loading;

    int webViewLayout = R.id.pelravik_library_layout_webView;
    int videoFullView = R.id.pelravik_library_video_fullView;
    int title = R.id.pelravik_library_title;
    /**
     * Same pelravik_library_backlayout id as DownloadListIds.backLayout.
     */
    int backLayout = R.id.pelravik_library_backlayout;
    int titleLayout = R.id.pelravik_library_rl_title;


    int progressBar = R.id.pelravik_library_pb_progress;
    int tipsText = R.id.pelravik_library_tv_tips;
}
