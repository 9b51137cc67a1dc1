// Stand-in for the FunLink ad SDK (com.fl.saas), which no registry serves: a mixed native ad (video material whose media view is the plain placeholder).
// A slot id starting with "fail" gets no ad (NO_AD), one starting with "img" an image ad (no video); the eCPM is the number after the slot id's last "_" (0 when there is none).
package com.fl.saas.api.mixNative;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fl.saas.config.exception.YdError;

import java.util.List;

public class NativeAd {
    public static final int NO_AD = 30001;
    public static final int NO_ACTIVITY = 30002;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final AdMaterial material;
    private final int ecpm;
    private final boolean image;
    private NativeEventListener listener;
    private NativeAdView container;
    private boolean live;

    public interface LoadListener {
        void onAdLoaded(NativeAd ad);

        void onAdFailed(YdError error);
    }

    /** The material: video type (3), or image type (1) for an image ad, its media view a label (tag "funlink_ad") with a close control (tag "funlink_close"). */
    public class AdMaterial {
        private View mediaView;

        public int getAdType() {
            return image ? 1 : 3;
        }

        public View getAdMediaView() {
            return mediaView;
        }
    }

    private NativeAd(Context context, int ecpm, boolean image) {
        this.ecpm = ecpm;
        this.image = image;
        material = new AdMaterial();
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(0xFFE0F7FA);
        TextView text = new TextView(context);
        text.setText("FunLink ad");
        text.setTextColor(0xFF006064);
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 48, 32, 48);
        text.setTag("funlink_ad");
        text.setOnClickListener(v -> {
            if (live && listener != null) listener.onAdClicked(container);
        });
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("X");
        close.setPadding(24, 12, 24, 12);
        close.setTag("funlink_close");
        close.setOnClickListener(v -> {
            if (!live) return;
            NativeAdView c = container;
            destroy();
            if (listener != null) listener.onAdClose(c);
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        material.mediaView = frame;
    }

    /** Requests an ad for the slot; the answer comes later on the main thread. */
    public static void load(Context context, String slotId, LoadListener listener) {
        String id = slotId == null ? "" : slotId;
        MAIN.post(() -> {
            if (id.isEmpty() || id.startsWith("fail")) {
                listener.onAdFailed(new YdError(NO_AD, "no ad for slot " + id));
                return;
            }
            int ecpm = 0;
            try {
                ecpm = Integer.parseInt(id.substring(id.lastIndexOf('_') + 1));
            } catch (NumberFormatException ignored) {
            }
            listener.onAdLoaded(new NativeAd(context, ecpm, id.startsWith("img")));
        });
    }

    public int getEcpm() {
        return ecpm;
    }

    public AdMaterial getAdMaterial() {
        return material;
    }

    public void setNativeEventListener(NativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(NativeAdView container, List<View> clickViews) {
        this.container = container;
    }

    /** Makes the rendered ad live: a video ad's video starts, and the ad is impressed once on screen. */
    public void prepare(NativePrepareInfo info) {
        NativeAdView c = container;
        if (c == null || info == null || info.getActivity() == null) {
            if (listener != null) listener.onAdFailed(c, new YdError(NO_ACTIVITY, "render the ad into a container with an activity first"));
            return;
        }
        live = true;
        if (!image) MAIN.post(() -> {
            if (live && listener != null) listener.onAdVideoStart(c);
        });
        c.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(() -> {
                    if (live && listener != null) listener.onAdImpressed(c);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        live = false;
        if (container != null && container.getParent() instanceof ViewGroup) ((ViewGroup) container.getParent()).removeView(container);
    }
}
