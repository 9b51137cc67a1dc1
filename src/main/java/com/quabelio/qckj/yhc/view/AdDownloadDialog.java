/*
 * Confirmation dialog for downloading an advertised app. setAd fills in the app icon, name and
 * size and binds the buttons. Confirming reports a download start and passes the APK target file
 * to FileDownloader. A package broadcast receiver closes the dialog once that same app is
 * installed. The receiver is registered in the constructor and unregistered in onStop, and the
 * shared ad field links the download to the install report.
 */
package com.quabelio.qckj.yhc.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import ad.binding.AppDownloadDialogBinding;

import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.utils.ActionUtils;
import com.quabelio.qckj.yhc.utils.CommonUtils;
import com.quabelio.qckj.yhc.utils.DownloadUtils;
import com.quabelio.qckj.yhc.utils.FileDownloader;
import com.quabelio.qckj.yhc.utils.LogUtil;
import com.quabelio.qckj.yhc.utils.SpUtils;
import com.google.gson.Gson;

import java.io.File;

public final class AdDownloadDialog extends Dialog {
    public final Context context;
    public YhcAd ad;
    public final AppDownloadDialogBinding binding;

    /**
     * The dialog cannot be closed by the back key or by an outside tap; only the cancel button or
     * a matching install closes it.
     */
    public AdDownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        binding = AppDownloadDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootLayout());

        // 计算80%屏幕宽度
        int width = (int) (CommonUtils.getScreenWidth(context) * 0.8);
        // Root width is 80% of the screen width, truncated, so a 1080 px screen gives 864 px; the
        // height wraps its content.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.getRootLayout().setLayoutParams(layoutParams);

        // 调整位置
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction() != null) {
                    switch (intent.getAction()) {
                        case "android.intent.action.PACKAGE_REPLACED":
                        case "android.intent.action.PACKAGE_ADDED":
                            // 检查intent中是否包含数据
                            if (intent.getData() != null) {
                                // For package data such as package:com.example.app this yields
                                // com.example.app, the installed package name.
                                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                                LogUtil.e("installReceiver>>" + packageName);
                                String downloadPackageName = SpUtils.getStringDefault(context, "downloadPackageName", "");
                                // Only the package saved under downloadPackageName counts and
                                // other installs are ignored. Clearing it afterwards stops a later
                                // reinstall from being reported again.
                                if (packageName.equals(downloadPackageName)) {
                                    LogUtil.e("刚才下载的应用安装完成");
                                    if (ad != null) {
                                        ActionUtils.report(getContext(), ActionUtils.REPORT_TYPE_END_INSTALL, ad);
                                    }
                                    SpUtils.putString(context, "downloadPackageName", "");
                                    AdDownloadDialog.this.dismiss();
                                }
                            }
                            break;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(installReceiver, filter);
    }

    public final void setAd(YhcAd ad) {
        this.ad = ad;
        // Reads only the first seatbid, and an empty list throws here. Without app info the text
        // views keep their layout defaults.
        if (ad.seatbid.get(0).app != null) {
            LogUtil.e("app>>" + new Gson().toJson(ad.seatbid.get(0).app));
            binding.logoImage.setImagePath(ad.seatbid.get(0).app.app_icon);
            binding.nameText.setText(ad.seatbid.get(0).app.app_name);
            if (ad.seatbid.get(0).app.app_size > 1) {
                // app_size is divided by 1000, so 25600 shows as 25.6M; a size of 0 or 1 leaves
                // the description unchanged.
                binding.descText.setText(ad.seatbid.get(0).app.app_size / 1000f + "M");
            }

        }
        binding.cancelText.setOnClickListener(view -> dismiss());
        // The buttons are bound only here, so setAd must run before the dialog is usable.
        binding.confirmText.setOnClickListener(view -> startDownload(ad, view));
    }

    private void startDownload(YhcAd ad, View view) {
        ActionUtils.report(getContext(), ActionUtils.REPORT_TYPE_START_DOWNLOAD, ad);
        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        // Disabling confirm blocks a second concurrent download into the same file.
        binding.confirmText.setEnabled(false);
        String saveDir = DownloadUtils.getDownloadDir(getContext());
        // The MD5 of the URL as the name maps one URL to one file, and a non-empty earlier copy is
        // deleted first.
        String fileName = DownloadUtils.md5(ad.seatbid.get(0).download_url) + ".apk";
        File file = new File(saveDir, fileName);
        if (file.exists() && file.length() > 0) {
            LogUtil.e("文件已存在,删除结果>>" + file.delete());
        }
        // ApkDownloadCallback gets this dialog, the file and the ad, which ties the download
        // result back to this instance.
        FileDownloader.getInstance().download(ad.seatbid.get(0).download_url, file, new ApkDownloadCallback(this, file, ad));
    }


    public final BroadcastReceiver installReceiver;

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in the constructor, one per instance.
        context.unregisterReceiver(installReceiver);
    }
}
