/*
 * Each getter answers one question the RF SDK asks at init, and the debug flag follows
 * RFAdSdk.ISLOG.
 */
package com.velrilio.pelravik.adapter;

/**
 * Privacy and device-id settings handed to the RF SDK at init. This default lets the SDK read the
 * ids itself (empty values) and allows what the user agreed to; an app overrides it through
 * RFATInitManager.setTMATCustomController.
 */
public class RFATCustomController {

    public String getOaid() {
        return "";
    }

    public String geAndroidId() {
        return "";
    }

    public String getMac() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public boolean isDebug() {
        return RFAdSdk.ISLOG;
    }

    /**
     * Consent, Wi-Fi state, phone state and location all default to allowed; an override returns
     * the user's actual choices.
     */
    public boolean isAgreePrivacyStrategy() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }
}
