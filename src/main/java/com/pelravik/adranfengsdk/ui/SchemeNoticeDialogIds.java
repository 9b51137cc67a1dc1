/*
 * Names the scheme notice dialog layout with its content text and its disagree and agree buttons.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface SchemeNoticeDialogIds {
    int schemeNoticeLayout = R.layout.pelravik_dialog_scheme_notice;

    int contentText = R.id.pelravik_tv_content;
    int disagreeButton = R.id.pelravik_btn_disagree;
    int agreeButton = R.id.pelravik_btn_agree;
}
