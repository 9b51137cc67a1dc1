// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: its placement settings, custom network adapters loaded by class name, and the plain placeholder ad.
// Settings: JSON {"networks":{name:{"init":proxyClass,"custom_info":str,"channel_id":n}},
//   "placements":{id:{"error_code":n,"error_msg":str} | {"express":bool,"ecpm":str} | {"network":name,"adapter":class,
//   "placementId":slot,"custom_info":str,"bidding_type":n}}}, read from the asset wm_settings.json or set by setSettings.
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

public final class Mediation {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String> initErrors = new HashMap<>();
    private static JSONObject settings;

    private Mediation() {
    }

    /** Replaces the settings (as the server config would) and starts their networks again if the SDK runs. */
    public static void setSettings(String json) {
        try {
            settings = new JSONObject(json);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        Context context = WindMillAd.sharedAds().getContext();
        if (context != null) initNetworks(context);
    }

    private static JSONObject settings(Context context) {
        if (settings == null) {
            try (InputStream in = context.getAssets().open("wm_settings.json")) {
                settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                settings = new JSONObject();
            }
        }
        return settings;
    }

    private static JSONObject section(String name) {
        Context context = WindMillAd.sharedAds().getContext();
        JSONObject all = context == null ? settings : settings(context);
        JSONObject section = all == null ? null : all.optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }

    public static void initNetworks(Context context) {
        initErrors.clear();
        JSONObject networks = settings(context).optJSONObject("networks");
        if (networks == null) return;
        for (Iterator<String> it = networks.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONObject network = networks.optJSONObject(name);
            if (network == null || network.optString("init").isEmpty()) continue;
            try {
                WMCustomAdapterProxy proxy = (WMCustomAdapterProxy) Class.forName(network.optString("init")).getDeclaredConstructor().newInstance();
                proxy.network = name;
                Map<String, Object> extra = new HashMap<>();
                extra.put("custom_info", network.optString("custom_info"));
                proxy.initializeADN(context, extra);
            } catch (Throwable t) {
                initErrors.put(name, "init " + name + " failed: " + t);
            }
        }
    }

    static void initDone(String network, String error) {
        if (error == null) initErrors.remove(network);
        else initErrors.put(network, error);
    }

    public static JSONObject placement(String placementId) {
        return section("placements").optJSONObject(String.valueOf(placementId));
    }

    /** The load error for a placement, or null when it can load. */
    public static WindMillError loadError(String placementId, JSONObject placement) {
        if (WindMillAd.sharedAds().getContext() == null) return new WindMillError(600000, "SDK not started");
        if (placement == null) return new WindMillError(600200, "unknown placement " + placementId);
        if (placement.has("error_code")) return new WindMillError(placement.optInt("error_code"), placement.optString("error_msg"));
        String error = initErrors.get(placement.optString("network"));
        return error == null ? null : new WindMillError(600201, error);
    }

    public static AdInfo adInfo(String placementId, JSONObject placement) {
        String network = placement.optString("network", "plain");
        return new AdInfo(network, placement.optString("placementId", placementId), placement.optString("ecpm", "0"));
    }

    /** The adapter the placement names, set up to report to events, or null for the SDK's own placeholder ad. */
    @SuppressWarnings("unchecked")
    public static <T extends WMAdBaseAdapter> T adapter(JSONObject placement, AdInfo info, WMAdBaseAdapter.Events events) throws Exception {
        String cls = placement.optString("adapter");
        if (cls.isEmpty()) return null;
        WMAdBaseAdapter adapter = (WMAdBaseAdapter) Class.forName(cls).getDeclaredConstructor().newInstance();
        JSONObject network = section("networks").optJSONObject(placement.optString("network"));
        adapter.events = events;
        adapter.adInfo = info;
        adapter.biddingType = placement.optInt("bidding_type");
        adapter.channelId = network == null ? 0 : network.optInt("channel_id");
        return (T) adapter;
    }

    public static Map<String, Object> serverExtra(JSONObject placement) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("placementId", placement.optString("placementId"));
        extra.put("custom_info", placement.optString("custom_info"));
        return extra;
    }

    public static Activity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    public static void post(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** The plain placeholder where an ad shows: a tappable label (tag "wm_ad") and a close control (tag "wm_close"). */
    public static View placeholder(Context context, String label, String closeLabel, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(0xFFE3F2FD);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(0xFF0D47A1);
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 48, 32, 48);
        text.setTag("wm_ad");
        text.setOnClickListener(v -> onClick.run());
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(0xFF424242);
        close.setPadding(24, 12, 24, 12);
        close.setTag("wm_close");
        close.setOnClickListener(v -> onClose.run());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }
}
