/*
 * Serves one shared instance that answers the adapters' queries for device identifiers and privacy
 * permissions by forwarding each to a replaceable RFATCustomController. If the controller is set
 * to null, the identifier getters fall back to empty strings, while isDebug and every permission
 * check fall back to true. getVaid returns an empty string whatever controller is set.
 */
package com.velrilio.pelravik.adapter;

public class RFATInitManager {

    private static RFATInitManager instance;

    /**
     * Tests the field both outside and inside the class lock, so later calls skip locking and two
     * first callers cannot each create an instance.
     */
    public static RFATInitManager getInstance() {
        if (instance == null) {
            synchronized (RFATInitManager.class) {
                if (instance == null) {
                    instance = new RFATInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts with a default controller, so queries delegate even if the setter is never called;
     * passing null to the setter selects the fallbacks instead.
     */
    private RFATCustomController customController = new RFATCustomController();


    public void setTMATCustomController(RFATCustomController customController) {
        this.customController = customController;
    }

    public String getOaid() {
        if (customController != null) {
            return customController.getOaid();
        }
        return "";
    }

    public String getVaid() {
        return "";
    }

    public String geAndroidId() {
        if (customController != null) {
            return customController.geAndroidId();
        }
        return "";
    }

    public String getMac() {
        if (customController != null) {
            return customController.getMac();
        }
        return "";
    }

    public String getImei() {
        if (customController != null) {
            return customController.getImei();
        }
        return "";
    }

    public boolean isDebug() {
        if (customController != null) {
            return customController.isDebug();
        }
        return true;
    }

    /**
     * 是否可以使用WIFI状态
     */
    public boolean isCanUseWifiState() {
        if (customController != null) {
            return customController.isCanUseWifiState();
        }
        return true;
    }

    /**
     * 是否可以使用手机状态
     */
    public boolean isCanUsePhoneState() {
        if (customController != null) {
            return customController.isCanUsePhoneState();
        }
        return true;
    }

    /**
     * 是否支持定位
     */
    public boolean isCanUseLocation() {
        if (customController != null) {
            return customController.isCanUseLocation();
        }
        return true;
    }

    /**
     * 用户是否同意隐私协议
     */
    public boolean isAgreePrivacyStrategy() {
        if (customController != null) {
            return customController.isAgreePrivacyStrategy();
        }
        return true;
    }
}
