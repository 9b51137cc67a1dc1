/*
 * Holds the layout and view ids for one item in the download task list.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface DownloadTaskItemIds {
    int downloadTaskLayout = R.layout.pelravik_item_download_task;


    /**
     * All nine view ids below are the same pelravik_status_download_ ids used by
     * DownloadProgressNoticeIds, so renaming one in the resources affects both interfaces.
     */
    int appImage = R.id.pelravik_status_download_app_image;
    int appImageMask = R.id.pelravik_status_download_app_image_mask;
    int appNameText = R.id.pelravik_status_download_app_name;
    int progressText = R.id.pelravik_status_download_progress_tv;
    int statusText = R.id.pelravik_status_download_status;
    int progressBar = R.id.pelravik_status_download_progress_bar;
    int startButton = R.id.pelravik_status_download_start;
    int pauseButton = R.id.pelravik_status_download_pause;
    int stopButton = R.id.pelravik_status_download_stop;
}
