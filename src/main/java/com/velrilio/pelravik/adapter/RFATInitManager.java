package com.velrilio.pelravik.adapter;

public class RFATInitManager {

    private static RFATInitManager instance;

    /**
     * Creates the single shared instance lazily on first call.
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
     * Starts with a default controller, so the getters delegate to it unless
     * setTMATCustomController is given null.
     */
    private RFATCustomController tmAtCustomController = new RFATCustomController();


    /**
     * Passing null makes the ID getters return "" and every permission check return true.
     */
    public void setTMATCustomController(RFATCustomController customController) {
        this.tmAtCustomController = customController;
    }

    public String getOaid() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getOaid();
        }
        return "";
    }

    /**
     * Always returns "", whatever controller is set.
     */
    public String getVaid() {
        return "";
    }

    public String geAndroidId() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.geAndroidId();
        }
        return "";
    }

    public String getMac() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getMac();
        }
        return "";
    }

    public String getImei() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getImei();
        }
        return "";
    }

    public boolean isDebug() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isDebug();
        }
        // With no controller, this and all the permission checks below return true.
        return true;
    }

    /**
     * 是否可以使用WIFI状态
     */
    public boolean isCanUseWifiState() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isCanUseWifiState();
        }
        return true;
    }

    /**
     * 是否可以使用手机状态
     */
    public boolean isCanUsePhoneState() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isCanUsePhoneState();
        }
        return true;
    }

    /**
     * 是否支持定位
     */
    public boolean isCanUseLocation() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isCanUseLocation();
        }
        return true;
    }

    /**
     * 用户是否同意隐私协议
     */
    public boolean isAgreePrivacyStrategy() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isAgreePrivacyStrategy();
        }
        return true;
    }
}
