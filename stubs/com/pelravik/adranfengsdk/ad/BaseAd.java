// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.ad;

import android.content.Context;

import com.pelravik.adranfengsdk.ADPelraVikSDK;
import com.pelravik.adranfengsdk.ad.error.Error;
import com.pelravik.adranfengsdk.ad.listener.AdFailListener;

/** A request for one slot: it fails as ADPelraVikSDK.checkLoad says, else fills one placeholder ad. */
abstract class BaseAd<L extends AdFailListener> {
    final Context context;
    L listener;
    boolean mute = true, sensorDisable;

    BaseAd(Context context) {
        this.context = context;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setSensorDisable(boolean sensorDisable) {
        this.sensorDisable = sensorDisable;
    }

    public void loadAd(String slotId) {
        Error error = ADPelraVikSDK.getInstance().checkLoad(slotId);
        ADPelraVikSDK.post(() -> {
            L l = listener;
            if (l == null) return;
            if (error != null) l.onAdFailed(error);
            else fill(l, slotId);
        });
    }

    abstract void fill(L listener, String slotId);

    public void release() {
        listener = null;
    }
}
