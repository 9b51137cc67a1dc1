/*
 * Holds the video complete view layout and the id of its replay image.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface VideoCompleteViewIds {
    int completeViewLayout = R.layout.pelravik_video_layout_complete_view;

    int replayImage = R.id.pelravik_video_iv_replay;
}
