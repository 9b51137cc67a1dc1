// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: a custom network's start-up, run when the SDK starts.
package com.velrilio.sdk.custom;

import android.content.Context;

import java.util.Map;

public abstract class WMCustomAdapterProxy {
    String network;

    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    public String getNetworkSdkVersion() { return ""; }

    public int baseOnToBidCustomAdapterVersion() { return 0; }

    public void notifyPrivacyStatusChange() {
    }

    public final void callInitSuccess() {
        Mediation.initDone(network, null);
    }

    public final void callInitFail(int code, String message) {
        Mediation.initDone(network, code + " " + message);
    }
}
