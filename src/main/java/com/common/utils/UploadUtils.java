/*
 * Uploads an image file, shrinks oversized images, and maps a configuration value back to its key.
 * uploadImage posts the file as a multipart form on OkHttp and reports either a keyword or an
 * error string through UploadListener. The static call field keeps the latest request so that
 * cancel can stop it. compressImage decodes the image on a new thread, re-encodes it as JPEG into
 * a fixed temporary file when it is too large, and passes that file, the original or null to
 * OnCompressListener. findKeyByValue rebuilds a value-to-key map from embedded text on each call.
 */
package com.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.common.App;
import com.common.bean.UploadInfoBean;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadUtils {


    /**
     * Holds only the most recent upload; starting another replaces it, so cancel reaches only the
     * newest request.
     */
    static Call call;

    public static void cancel() {
        if (call != null) {
            // OkHttp reports a cancelled enqueued call through onFailure, so the listener usually
            // still gets a failure result.
            call.cancel();
            call = null;
        }
    }


    public static void uploadImage(String filePath, UploadListener uploadListener) {

        // A new client is built for each upload, each with 20-second connect, write and read
        // timeouts.
        OkHttpClient uploadClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        String url = "";

        String sn = DeviceUtils.getDeviceId(App.getContext());

        Log.e("snap", "sn>>" + sn);

        Request request = new Request.Builder()
                .header("sn", sn).header("appId",SysUtils.getPackageName())
                .url(url)
                .post(multipartBody)
                .build();

        call = uploadClient.newCall(request);

        // 异步发送请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uploadListener.onResult(false, "error:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    // The body is read once into a string; requireNonNull throws if the response
                    // has no body.
                    String res = Objects.requireNonNull(response.body()).string();
                    Log.e("snap", "res>>" + res);
                    UploadInfoBean uploadInfoBean = new Gson().fromJson(res, UploadInfoBean.class);
                    // Success needs a non-empty result list, and only the first entry's keyword is
                    // passed on; an empty or missing list is reported as a failure.
                    if (uploadInfoBean.getResult() != null && uploadInfoBean.getResult().size() > 0) {
                        uploadListener.onResult(true, uploadInfoBean.getResult().get(0).getKeyword());
                    } else {
                        uploadListener.onResult(false, "error:keyword is null");
                    }

                } else {

                    // 响应体只能读取一次
                    String error = response.body().string();
                    Log.e("snap", "response error>>" + error);
                    // For a non-success status, the raw error body, prefixed with "error:",
                    // becomes the result.
                    uploadListener.onResult(false, "error:" + error);
                }
            }
        });

    }

    /**
     * result holds the keyword when success is true and an "error:" message otherwise.
     */
    public interface UploadListener {
        void onResult(boolean success, String result);
    }

    public static void compressImage(Context context, String path,OnCompressListener onCompressListener) {

        new Thread(() -> {
            File file = null;
            try {
                file = new File(path);
                Log.e("snap", "压缩前大小>>" + (file.length() / 1024) + "KB");
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Compresses when the file is over 1024 KB or either side is over 2048 px. Sizes
                // use integer division, so a 1,049,599-byte file counts as 1024 KB and is not over
                // the limit; a 3000x2000 image is compressed whatever its file size.
                if ((file.length() / 1024) > 1024 || bitmap.getWidth() > 2048 || bitmap.getHeight() > 2048) {

                    Bitmap compressedBitmap = ImageUtils.imageZoom(bitmap);
                    String compressDir = File10Utils.getImageDirPath(context);

                    // Every compression writes the same file name in the image directory, so a
                    // later call overwrites the previous output.
                    file = new File(compressDir, "_temp_zoom.jpg");
                    try (FileOutputStream fos = new FileOutputStream(file);
                         BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                        // Re-encodes as JPEG at quality 80, whatever the source format.
                        compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    }

                    Log.e("snap", "压缩后路径>>" + file.getAbsolutePath());
                    Log.e("snap", "压缩后大小>>" + (file.length() / 1024) + "KB");

                }
                // Gets the original file when no limit is exceeded and the temporary file
                // otherwise; the callback runs on the worker thread.
                onCompressListener.onCompress(file);

            } catch (Exception e) {
                // A failure, such as an image that cannot be decoded, reaches the listener as a
                // null file.
                Log.e("snap", "压缩Fail>>" + e.getMessage());
                onCompressListener.onCompress(null);
            }

        }).start();

    }

    public interface OnCompressListener {
        void onCompress(File file);
    }

    /**
     * Returns the key whose value equals the argument, or null if none does; for example
     * "YOUR_SPLASH_TX_GJ_ID" yields "splashTXGJ".
     */
    public static String findKeyByValue(String value) {
        String code = "#插屏\n" +
                "interstitialNORMAL=YOUR_INTERSTITIAL_NORMAL_ID\n" +
                "interstitialTXBidding=YOUR_INTERSTITIAL_TX_BIDDING_ID\n" +
                "interstitialTXGJ=YOUR_INTERSTITIAL_TX_GJ_ID\n" +
                "interstitialCSJ=YOUR_INTERSTITIAL_CSJ_ID\n" +
                "interstitialBKBidding=YOUR_INTERSTITIAL_BK_BIDDING_ID\n" +
                "interstitialBKGJ=YOUR_INTERSTITIAL_BK_GJ_ID\n" +
                "\n" +
                "#开屏\n" +
                "splashNORMAL=YOUR_SPLASH_NORMAL_ID\n" +
                "splashTXBidding=YOUR_SPLASH_TX_BIDDING_ID\n" +
                "splashTXGJ=YOUR_SPLASH_TX_GJ_ID\n" +
                "splashCSJGJ=YOUR_SPLASH_CSJ_GJ_ID\n" +
                "splashBKBidding=YOUR_SPLASH_BK_BIDDING_ID\n" +
                "splashBKGJ=YOUR_SPLASH_BK_GJ_ID\n" +
                "\n" +
                "#激励视频\n" +
                "rewardedVideoNORMAL=YOUR_REWARDED_VIDEO_NORMAL_ID\n" +
                "rewardedVideoTXBidding=YOUR_REWARDED_VIDEO_TX_BIDDING_ID\n" +
                "rewardedVideoTXGJ=YOUR_REWARDED_VIDEO_TX_GJ_ID\n" +
                "rewardedVideoCSJGJ=YOUR_REWARDED_VIDEO_CSJ_GJ_ID\n" +
                "rewardedVideoBKBidding=YOUR_REWARDED_VIDEO_BK_BIDDING_ID\n" +
                "rewardedVideoBKGJ=YOUR_REWARDED_VIDEO_BK_GJ_ID\n" +
                "\n" +
                "#信息流\n" +
                "nativeNORMAL=YOUR_NATIVE_NORMAL_ID\n" +
                "nativeTXBidding=YOUR_NATIVE_TX_BIDDING_ID\n" +
                "nativeTXGJ=YOUR_NATIVE_TX_GJ_ID\n" +
                "nativeCSJGJ=YOUR_NATIVE_CSJ_GJ_ID\n" +
                "nativeBKBidding=YOUR_NATIVE_BK_BIDDING_ID\n" +
                "nativeBKGJ=YOUR_NATIVE_BK_GJ_ID\n" +
                "\n" +
                "#banner\n" +
                "bannerNORMAL=YOUR_BANNER_NORMAL_ID\n" +
                "bannerTXBidding=YOUR_BANNER_TX_BIDDING_ID\n" +
                "bannerTXGJ=YOUR_BANNER_TX_GJ_ID\n" +
                "bannerCSJGJ=YOUR_BANNER_CSJ_GJ_ID\n" +
                "bannerBKBidding=YOUR_BANNER_BK_BIDDING_ID\n" +
                "bannerBKGJ=YOUR_BANNER_BK_GJ_ID";
        String[] lines = code.split("\n");
        Map<String, String> configMap = new HashMap<>();

        for (String line : lines) {
            line = line.trim();
            // Blank lines and section headers starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) continue;

            String[] parts = line.split("=");
            // Lines that do not split into exactly one key and one value are ignored, such as a
            // value that itself contains =.
            if (parts.length != 2) continue;

            try {
                // Values become keys, so if two lines share a value, the later line's key wins.
                configMap.put(parts[1].trim(), parts[0].trim());
            } catch (NumberFormatException ignored) {

            }
        }

        return configMap.get(value);
    }
}
