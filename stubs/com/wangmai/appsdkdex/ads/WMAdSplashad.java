// Stand-in for the WangMai ad SDK (com.wangmai), which no registry serves: the splash ad, requested when made. A slot id starting with "fail" gets no ad;
// the eCPM is the number after the slot id's last "_" (0 when there is none).
package com.wangmai.appsdkdex.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wangmai.common.Ilistener.XAdSplashListener;
import com.wangmai.common.bean.WMAdSlot;

public class WMAdSplashad {
    private final XAdSplashListener listener;
    private final int ecpm;
    private View view;
    private boolean loaded;

    public WMAdSplashad(WMAdSlot slot, XAdSplashListener listener) {
        this.listener = listener;
        String id = slot == null || slot.getSlotId() == null ? "" : slot.getSlotId();
        int price = 0;
        try {
            price = Integer.parseInt(id.substring(id.lastIndexOf('_') + 1));
        } catch (NumberFormatException ignored) {
        }
        ecpm = price;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id.isEmpty() || id.startsWith("fail")) {
                listener.onNoAd("no ad for slot " + id);
            } else {
                loaded = true;
                listener.onAdRequest();
            }
        });
    }

    public int getECPM() {
        return ecpm;
    }

    /** Adds the placeholder (tags "wm_splash" and "wm_splash_skip") to the container; exposure once it is on screen. */
    public void show(ViewGroup container) {
        if (!loaded) return;
        FrameLayout frame = new FrameLayout(container.getContext());
        frame.setBackgroundColor(0xFFE8F5E9);
        TextView text = new TextView(container.getContext());
        text.setText("WangMai splash ad");
        text.setTextColor(0xFF1B5E20);
        text.setGravity(Gravity.CENTER);
        text.setTag("wm_splash");
        text.setOnClickListener(v -> listener.onClick());
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(container.getContext());
        skip.setText("Skip");
        skip.setPadding(24, 12, 24, 12);
        skip.setTag("wm_splash_skip");
        skip.setOnClickListener(v -> {
            destroy();
            listener.onAdDismissed();
        });
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(listener::onExposure);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view = frame;
        container.addView(frame);
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }
}
