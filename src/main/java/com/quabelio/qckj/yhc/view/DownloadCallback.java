package com.quabelio.qckj.yhc.view;

import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.utils.FileDownloader;

import java.io.File;

public final  class DownloadCallback implements FileDownloader.DownloadCallback {

    public final AdDownloadDialog dialog;
    public final File file;
    public final YhcAd ad;


    public DownloadCallback(AdDownloadDialog adDownloadDialog, File file, YhcAd ad) {
        this.dialog = adDownloadDialog;
        this.file = file;
        this.ad = ad;
    }
}
