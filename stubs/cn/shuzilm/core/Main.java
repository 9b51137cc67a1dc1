// Stand-in for the Shuzilm device-ID SDK (cn.shuzilm.core): an anonymous ID made once per install and kept.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class Main {
    public interface Listener {
        void handler(String id);
    }

    private static Context sContext;

    private Main() {
    }

    public static void init(Context context, String apiKey) {
        sContext = context.getApplicationContext();
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        SharedPreferences sp = context.getSharedPreferences("shuzilm", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("id", id).apply();
        }
        listener.handler(id);
    }

    public static void click() {
        Log.d("Shuzilm", "click" + (sContext == null ? " before init" : ""));
    }
}
