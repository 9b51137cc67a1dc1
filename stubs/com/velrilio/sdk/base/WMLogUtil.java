// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the SDK's log switch.
package com.velrilio.sdk.base;

public class WMLogUtil {
    public static boolean isEnableLog = false;
}
