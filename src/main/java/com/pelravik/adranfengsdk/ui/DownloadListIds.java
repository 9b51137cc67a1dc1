/*
 * Names the download list layout and the ids of its empty-state view, list view and back control.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface DownloadListIds {
    int downloadListLayout = R.layout.pelravik_activity_download_list;

    int emptyLayout = R.id.pelravik_ll_download_list_empty;
    int recyclerView = R.id.pelravik_rv_download_list;
    int backLayout = R.id.pelravik_library_backlayout;
}
