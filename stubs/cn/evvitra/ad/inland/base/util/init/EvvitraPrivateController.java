// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: the app's privacy answers; by default nothing private may be read.
package cn.evvitra.ad.inland.base.util.init;

public abstract class EvvitraPrivateController {
    public boolean isCanReadAppList() {
        return false;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseGaid() {
        return false;
    }

    public boolean canUseStoragePermission() {
        return false;
    }

    public String getAndroidId() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getMac() {
        return "";
    }

    public EvvitraLocation getLocation() {
        return null;
    }
}
