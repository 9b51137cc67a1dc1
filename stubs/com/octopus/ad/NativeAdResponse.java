// Stand-in for the Octopus ad SDK (com.octopus.ad), which no registry serves: a loaded ad (image material), bound into a view as the plain placeholder.
// A slot id starting with "fail" gets no ad (NO_AD); the price is the number after the slot id's last "_" (0 when there is none).
package com.octopus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.octopus.ad.internal.nativead.NativeAdEventListener;

public class NativeAdResponse {
    public static final int NO_AD = 20001;
    public static final int NO_VIEW = 20002;
    private final int price;
    private View view;

    private NativeAdResponse(int price) {
        this.price = price;
    }

    /** Answers a slot request later on the main thread: a response, or null when the slot has no ad. */
    static void request(String slotId, java.util.function.Consumer<NativeAdResponse> answer) {
        String id = slotId == null ? "" : slotId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id.isEmpty() || id.startsWith("fail")) {
                answer.accept(null);
                return;
            }
            int price = 0;
            try {
                price = Integer.parseInt(id.substring(id.lastIndexOf('_') + 1));
            } catch (NumberFormatException ignored) {
            }
            answer.accept(new NativeAdResponse(price));
        });
    }

    public int getMaterialType() {
        return 1;
    }

    public int getPrice() {
        return price;
    }

    /** Shows the ad in the group (tags "octopus_ad" and "octopus_close"); exposure once it is on screen. */
    public void bindView(ViewGroup group, NativeAdEventListener listener) {
        if (group == null) {
            listener.onAdRenderFailed(NO_VIEW);
            return;
        }
        Context c = group.getContext();
        FrameLayout frame = new FrameLayout(c);
        frame.setBackgroundColor(0xFFF3E5F5);
        TextView text = new TextView(c);
        text.setText("Octopus ad");
        text.setTextColor(0xFF4A148C);
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 48, 32, 48);
        text.setTag("octopus_ad");
        text.setOnClickListener(v -> listener.onAdClick());
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(c);
        close.setText("X");
        close.setPadding(24, 12, 24, 12);
        close.setTag("octopus_close");
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdClose();
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(listener::onADExposed);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view = frame;
        group.addView(frame);
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }
}
