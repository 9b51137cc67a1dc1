/*
 * Downloads one file at a time over HTTP with OkHttp on a background thread and reports back
 * through a Handler on the looper of the thread that created the downloader. Message 1 carries
 * percent progress shown on the ad view's confirm text. Message 2 means done: it sends reports,
 * stores the APK's package name, starts the install and tears down the download. Message 3 shows a
 * failure toast. download cancels any earlier call, thread and queued messages before starting,
 * and ProgressFile counts written bytes against totalBytes to decide when to send progress and
 * completion.
 */
package com.quabelio.qckj.yhc.utils;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.quabelio.qckj.yhc.view.ApkDownloadCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载类
 */
public final class FileDownloader {
    /**
     * Set once when the downloader is built, not per download; ProgressFile measures elapsed
     * seconds from it.
     */
    public final long startTime = System.currentTimeMillis();
    public DownloadCallback listener; // 下载回调监听器
    /**
     * Content-Length of the current response, or -1 when the server sends none. At -1 no progress
     * messages are sent, and completion comes from the end of the stream instead.
     */
    public long totalBytes = 0; // 文件总字节数

    public OkHttpClient client = null; // OkHttp 客户端实例
    public Call call = null;            // 当前下载请求的Call对象
    public Thread downloadThread;     // 下载任务独立线程
    // 当前线程Looper上的Handler，处理进度、完成和失败消息
    public final Handler handler = new Handler(Looper.myLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull final Message message) {
            super.handleMessage(message);
            // The what codes are fixed: 1 is progress from ProgressFile.write, 2 is completion
            // from write or the download thread, and 3 is failure from the download thread's
            // catch. Every case casts listener to ApkDownloadCallback.
            switch (message.what) {
                case 1: // 下载进度更新
                    ProgressInfo progressInfo = (ProgressInfo) message.obj;
                    ((ApkDownloadCallback) listener).adView.binding.confirmText.setText(progressInfo.progress + "%");
                    // The value is a whole percent; for example, 512 of 1024 bytes is shown as
                    // 50%.
                    LogUtil.e("progress>>" + progressInfo.progress);
                    break;
                case 2: { // 下载完成：上报、安装并清理下载状态
                    ApkDownloadCallback callback = (ApkDownloadCallback) listener;
                    LogUtil.e("OnSuccess>>" + callback.file.getAbsolutePath());
                    // Both reports are sent before the archive is parsed, so they go out even if
                    // the package info cannot be read.
                    ActionUtils.report(callback.adView.getContext(), ActionUtils.REPORT_TYPE_END_DOWNLOAD, callback.adInfo);
                    ActionUtils.report(callback.adView.getContext(), ActionUtils.REPORT_TYPE_START_INSTALL, callback.adInfo);
                    // The package name is stored under "downloadPackageName".
                    // getPackageArchiveInfo gives null when the file is not a readable APK, and
                    // then nothing is stored.
                    PackageInfo packageInfo = callback.adView.context.getPackageManager()
                            .getPackageArchiveInfo(callback.file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    if (packageInfo != null) {
                        LogUtil.e("info>>" + packageInfo.packageName);
                        SpUtils.putString(callback.adView.context, "downloadPackageName", packageInfo.packageName);
                    } else {
                        LogUtil.e("info>>null");
                    }
                    CommonUtils.installApp(callback.adView.context, callback.file.getAbsolutePath());
                    // After the install starts, any progress or completion messages still queued
                    // are dropped, the call is cancelled and the thread interrupted, so the next
                    // download starts from a clean state.
                    if (handler != null) {
                        handler.removeMessages(1);
                        handler.removeMessages(2);
                        handler.removeMessages(3);
                    }
                    if (call != null) {
                        call.cancel();
                        call = null;
                    }
                    if (downloadThread != null) {
                        downloadThread.interrupt();
                        downloadThread = null;
                    }
                    break;
                }
                case 3: { // 下载失败
                    ApkDownloadCallback callback = (ApkDownloadCallback) listener;
                    // obj holds the text built in the download thread's catch block, which ends
                    // with the exception message, for example "HTTP 404".
                    String errorMsg = (String) message.obj;
                    LogUtil.e("OnFailure>>" + errorMsg);
                    Toast.makeText(callback.adView.context, "下载失败：" + errorMsg, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };

    public FileDownloader() {
        client = new OkHttpClient();
    }

    /**
     * 下载文件
     *
     * @param url      文件URL地址
     * @param file     要保存文件的File对象
     * @param listener 下载回调
     */
    public void download(String url, final File file, final ApkDownloadCallback listener) {
        // Only URLs starting with "http" (which includes https) are accepted; anything else
        // returns quietly and leaves the current download running.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) return;
        // The old transfer is torn down before the new state is set, so only one call, one thread
        // and one message stream are live at a time.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
        }
        if (call != null) {
            call.cancel();
            call = null;
        }
        if (downloadThread != null) {
            downloadThread.interrupt();
            downloadThread = null;
        }
        this.listener = listener;
        Request request = new Request.Builder().url(url).build();
        // The call is captured in a local so the thread runs this request even if a later download
        // replaces the call field.
        final Call currentCall = client.newCall(request);
        call = currentCall;
        downloadThread = new Thread(() -> {
            try {
                Response response = currentCall.execute();
                if (!response.isSuccessful()) {
                    response.close();
                    // A non-2xx status becomes an IOException, so it takes the same path as
                    // network errors and ends as message 3.
                    throw new IOException("HTTP " + response.code());
                }
                // "rw" mode creates the file if it is missing; copyStream then truncates it, so
                // every download starts from byte zero.
                ProgressFile saveFile = new ProgressFile(file);
                // totalBytes must be set before copying begins, because ProgressFile.write reads
                // it on every chunk.
                totalBytes = response.body().contentLength();
                copyStream(response.body().byteStream(), saveFile);
                // 无Content-Length时无法按进度判断完成，读完即完成
                if (totalBytes <= 0) handler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 3;
                msg.obj = "下载失败 " + e.getMessage();
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });
        downloadThread.start();
    }

    /**
     * 将数据从输入流复制到随机访问文件。
     *
     * @param input 输入流
     * @param file  要写入的随机访问文件
     * @throws IOException 如果发生IO错误
     */
    public static void copyStream(InputStream input, ProgressFile file) throws IOException {
        if (input != null) {
            byte[] buf = new byte[8192];
            int len = 0;
            // Data moves in 8192-byte chunks, and each chunk goes through ProgressFile.write,
            // which drives progress and completion.
            BufferedInputStream bis = new BufferedInputStream(input, 8192);
            try {
                file.setLength(0); // 无断点续传请求，旧内容清空后从头写入
                while ((len = bis.read(buf, 0, 8192)) != -1) {
                    file.write(buf, 0, len);
                }
            } finally {
                // Closing in finally releases the file and streams even when a read or write
                // fails; errors while closing are only printed.
                try {
                    file.close();
                    bis.close();
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 静态内部类实现单例模式
     */
    public static final class InstanceHolder {
        /**
         * Holder idiom: the shared downloader is built on the first call to getInstance, so its
         * Handler is bound to the looper of that first caller's thread.
         */
        public static final FileDownloader instance = new FileDownloader();
    }

    public static FileDownloader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 自定义 RandomAccessFile 类，用于显示文件下载进度和完成效果
     */
    public final class ProgressFile extends RandomAccessFile {
        /**
         * Counted across the whole transfer and compared with totalBytes to get the progress
         * fraction.
         */
        public long bytesWritten = 0; // 已写入的字节数
        public long bytesSinceCheck = 0; // 自上次检查以来写入的字节数
        public long lastReportTime = System.currentTimeMillis(); // 上次报告时间

        /**
         * 构造函数
         *
         * @param file 文件对象
         * @throws FileNotFoundException 如果文件无法创建或打开
         */
        public ProgressFile(File file) throws FileNotFoundException {
            super(file, "rw");
        }

        /**
         * 重写write方法
         *
         * @param buffer 要写入的字节数组
         * @param offset 字节数组的起始位置
         * @param length 要写入的字节数
         * @throws IOException 如果发生IO错误
         */
        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            super.write(buffer, offset, length);
            bytesWritten += length;
            bytesSinceCheck += length;

            long currentTime = System.currentTimeMillis();
            // Whole seconds since the downloader was created, raised to 1 when under a second. For
            // example, 3,000,000 bytes after 2.5 s gives 2 s and 1,500,000 B/s.
            long elapsedTime = (currentTime - startTime) / 1000;
            if (elapsedTime == 0) elapsedTime++; // 避免除以零的错误
            long bytesPerSecond = (bytesSinceCheck / elapsedTime); // 计算平均速度（字节/秒）
            // The 1.0f factor forces floating-point division; for example, 5,242,880 of 10,485,760
            // bytes gives 0.5, later sent as 50.
            double progress = (bytesWritten * 1.0f / totalBytes); // 计算进度比例

            // Progress goes out only when the length is known and at least 100 ms have passed
            // since the last report, which caps progress messages at about ten a second.
            if (totalBytes > 0 && System.currentTimeMillis() - lastReportTime >= 100) {
                Message msg = new Message();
                msg.what = 1;
                ProgressInfo progressInfo = new ProgressInfo();
                progressInfo.progress = (int) (progress * 100);
                msg.obj = progressInfo;
                handler.sendMessage(msg);
                lastReportTime = System.currentTimeMillis();
            }
            // Completion is detected when the written bytes reach the declared length. Responses
            // without a length finish through the check after copyStream instead.
            if (progress >= 1) {
                handler.sendEmptyMessage(2); // 下载完成
            }
        }
    }

    /**
     * 内部类，用于封装下载进度信息
     */
    public static final class ProgressInfo {
        public int progress; // 当前下载进度百分比
    }

    /**
     * 文件下载回调接口
     */
    public interface DownloadCallback {
    }

}
