// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelravik.adranfengsdk.ad.error.Error;
import com.pelravik.adranfengsdk.config.InitConfig;
import com.pelravik.adranfengsdk.listener.InitListener;

import java.io.InputStream;
import java.net.URL;

public class ADPelraVikSDK {
    public interface ImageLoader {
        void loadImage(Context context, String url, ImageView view);
    }

    private static final ADPelraVikSDK INSTANCE = new ADPelraVikSDK();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private InitConfig config;

    public static ADPelraVikSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitConfig initConfig, InitListener listener) {
        if (TextUtils.isEmpty(initConfig.getAppId())) {
            listener.onInitFailed(new Error(40000, "appId is empty"));
            return;
        }
        config = initConfig;
        listener.onInitFinished();
    }

    public String getSdkVersion() {
        return "1.0.0";
    }

    /** The reason a load of this slot fails, or null when it can be filled. */
    public Error checkLoad(String slotId) {
        if (config == null) return new Error(40001, "sdk not initialized");
        if (TextUtils.isEmpty(slotId)) return new Error(40002, "slot id is empty");
        return null;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public ImageLoader getImageLoader() {
        return (context, url, view) -> {
            view.setImageDrawable(new ColorDrawable(0xFFB0BEC5));
            if (TextUtils.isEmpty(url)) return;
            new Thread(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    android.graphics.Bitmap b = BitmapFactory.decodeStream(in);
                    if (b != null) post(() -> view.setImageBitmap(b));
                } catch (Exception ignored) {
                }
            }).start();
        };
    }
}
