// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: the errors its mediation sources report.
package cn.evvitra.ad.inland.base.util.config;

public enum EvvitraAdBaseError {
    OTHER_AD_SHOW_ACTIVITY_ERROR(50001, "the ad needs an activity"),
    OTHER_AD_RENDER_ERROR(50002, "the ad did not render"),
    OTHER_AD_SHOW_VIEW_ERROR(50003, "no container to show the ad in"),
    OTHER_AD_SHOW_EXCEPTION_ERROR(50004, "the ad failed to show");

    private final int code;
    private final String message;

    EvvitraAdBaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
