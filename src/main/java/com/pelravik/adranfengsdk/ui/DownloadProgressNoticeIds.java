/*
 * Holds the layout and view ids for a download progress notice, with start, pause and stop
 * controls beside name, status and progress views.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface DownloadProgressNoticeIds {
    int progressNoticeLayout = R.layout.pelravik_notice_download_progress;

    int appImage = R.id.pelravik_status_download_app_image;
    int appImageMask = R.id.pelravik_status_download_app_image_mask;
    int startButton = R.id.pelravik_status_download_start;
    int pauseButton = R.id.pelravik_status_download_pause;
    int stopButton = R.id.pelravik_status_download_stop;
    /**
     * container is the only id here that DownloadTaskItemIds lacks, and the other nine ids match
     * it.
     */
    int container = R.id.pelravik_status_download_container;
    int progressText = R.id.pelravik_status_download_progress_tv;
    int progressBar = R.id.pelravik_status_download_progress_bar;
    int appNameText = R.id.pelravik_status_download_app_name;
    int statusText = R.id.pelravik_status_download_status;
}
