/*
 * Download callback for one APK download. It holds the dialog, the target file and the ad, all
 * fixed when it is constructed.
 */
package com.quabelio.qckj.yhc.view;

import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.utils.FileDownloader;

import java.io.File;

public final  class ApkDownloadCallback implements FileDownloader.DownloadCallback {

    public final AdDownloadDialog adView;
    public final File file;
    public final YhcAd adInfo;


    public ApkDownloadCallback(AdDownloadDialog adDownloadDialog, File file, YhcAd ad) {
        this.adView = adDownloadDialog;
        this.file = file;
        this.adInfo = ad;
    }
}
