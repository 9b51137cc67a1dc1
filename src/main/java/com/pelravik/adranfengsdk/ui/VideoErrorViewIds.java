/*
 * Holds the video error view layout and the id of its status button.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface VideoErrorViewIds {
    int errorViewLayout = R.layout.pelravik_video_layout_error_view;

    int statusButton = R.id.pelravik_video_status_btn;
}
