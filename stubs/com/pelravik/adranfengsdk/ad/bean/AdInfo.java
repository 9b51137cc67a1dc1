// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad.bean;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravik.adranfengsdk.ADPelraVikSDK;
import com.pelravik.adranfengsdk.ad.listener.AdFailListener;
import com.pelravik.adranfengsdk.ad.listener.VideoListener;
import com.pelravik.adranfengsdk.ad.model.INativeAd;

import java.util.function.Consumer;

/** One filled placeholder ad: exposed when its view reaches a window, clicked, closed. */
public abstract class AdInfo<L extends AdFailListener> implements INativeAd {
    /** The eCPM (fen) every placeholder ad bids. */
    public static final int BID_PRICE = 100;
    private static final long TTL_MS = 30 * 60 * 1000L;
    protected final Context context;
    protected final String slotId;
    protected L listener;
    protected VideoListener videoListener;
    private final long receivedAt = SystemClock.elapsedRealtime();
    private LinearLayout view;
    private boolean exposed;
    private Dialog dialog;

    protected AdInfo(Context context, String slotId, L listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public int getBidPrice() {
        return BID_PRICE;
    }

    public void sendWinNotice(int price) {
        Log.d("RFSdk", slotId + " win " + price);
    }

    public void sendLossNotice(int price, int reason) {
        Log.d("RFSdk", slotId + " loss " + price + " reason " + reason);
    }

    public boolean isOvertime() {
        return SystemClock.elapsedRealtime() - receivedAt > TTL_MS;
    }

    public RFMaterialInfo getMaterialInfo() {
        return new RFMaterialInfo();
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void render() {
        view("Close");
    }

    public void release() {
        listener = null;
    }

    protected void fire(Consumer<L> call) {
        if (listener != null) call.accept(listener);
    }

    /** The placeholder (tag "rf_ad"): a tap on it is a click, its second line (tag "rf_close") closes or skips it. */
    protected View view(String closeLabel) {
        if (view == null) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setBackgroundColor(0xFFFFF3E0);
            view.setTag("rf_ad");
            view.setOnClickListener(v -> onClick());
            TextView text = new TextView(context);
            text.setText("Ad · " + slotId);
            text.setTextColor(0xFF3E2723);
            text.setPadding(32, 32, 32, 32);
            TextView close = new TextView(context);
            close.setText(closeLabel);
            close.setTextColor(0xFF1565C0);
            close.setPadding(32, 8, 32, 16);
            close.setTag("rf_close");
            close.setOnClickListener(v -> onClose());
            view.addView(text);
            view.addView(close);
            watch(view);
        }
        return view;
    }

    /** Shows the placeholder full screen; its close line dismisses it. */
    protected void showDialog(Activity activity, Runnable onDismiss) {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view("Close"));
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
    }

    protected void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** Exposes the ad once, just after v is (or gets) attached to a window. */
    protected void watch(View v) {
        if (v.isAttachedToWindow()) ADPelraVikSDK.post(this::expose);
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ADPelraVikSDK.post(AdInfo.this::expose);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            onExpose();
        }
    }

    protected abstract void onExpose();

    protected abstract void onClick();

    protected abstract void onClose();
}
