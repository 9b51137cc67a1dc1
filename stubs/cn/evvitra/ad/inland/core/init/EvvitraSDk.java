// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: SDK start, its slot settings and the plain placeholder ad.
// Settings: JSON {"slots":{slotId:{"ecpm":n[,"cached":true]} | {"error_code":"n","error_msg":s} | {"source":splashAdapterClass,"source_slot":id}}},
// read from the asset evvitra_settings.json at init or set by setSettings. A slot not listed fills with eCPM 0.
package cn.evvitra.ad.inland.core.init;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public final class EvvitraSDk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application app;
    private static JSONObject settings;
    private static boolean personalized = true;

    public interface Result {
        void done(EvvitraAdError error, double price);
    }

    public static String getSdkVersionName() {
        return "1.0.0";
    }

    public static void setPersonalizedAdState(boolean on) {
        personalized = on;
    }

    public static void init(Application application, EvvitraSdkConfig config) {
        if (application == null || config == null) throw new IllegalArgumentException("application and config are required");
        app = application;
        if (settings == null) {
            try (InputStream in = application.getAssets().open("evvitra_settings.json")) {
                settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                settings = new JSONObject();
            }
        }
    }

    public static void setSettings(String json) {
        try {
            settings = new JSONObject(json);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject slot(String slotId) {
        JSONObject slots = settings == null ? null : settings.optJSONObject("slots");
        JSONObject slotSettings = slots == null ? null : slots.optJSONObject(String.valueOf(slotId));
        return slotSettings == null ? new JSONObject() : slotSettings;
    }

    /** Answers a slot request later on the main thread, as the ad server would; a "cached" slot answers at once, within the request. */
    public static void request(EvvitraSlotConfig slot, Result result) {
        Runnable answer = () -> {
            JSONObject slotSettings = slot(slot.getSlotID());
            if (app == null) result.done(new EvvitraAdError("40001", "sdk not initialized"), 0);
            else if (slotSettings.has("error_code")) result.done(new EvvitraAdError(slotSettings.optString("error_code"), slotSettings.optString("error_msg")), 0);
            else result.done(null, slotSettings.optDouble("ecpm", 0));
        };
        if (slot(slot.getSlotID()).optBoolean("cached")) answer.run();
        else MAIN.post(answer);
    }

    public static void post(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** Runs onShow once, when the view is first on screen. */
    public static void onShown(View view, Runnable onShow) {
        if (view.isAttachedToWindow()) {
            MAIN.post(onShow);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The plain placeholder where an ad shows: a tappable label (tag "evvitra_ad") and a close control (tag "evvitra_close"). */
    public static View placeholder(Context context, String label, String closeLabel, Runnable onShow, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(0xFFFFF3E0);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(0xFFE65100);
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 48, 32, 48);
        text.setTag("evvitra_ad");
        text.setOnClickListener(v -> onClick.run());
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(0xFF424242);
        close.setPadding(24, 12, 24, 12);
        close.setTag("evvitra_close");
        close.setOnClickListener(v -> onClose.run());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        onShown(frame, onShow);
        return frame;
    }

    /** Shows an ad view over the activity's content; false without an activity. */
    public static boolean overlay(android.app.Activity activity, View view) {
        if (activity == null) return false;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        return true;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
