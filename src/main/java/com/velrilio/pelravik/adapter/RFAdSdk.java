/*
 * Collects shared constants and switches for the adapters: the base log tag; the test switch
 * ISDEBUG, under which the banner and interstitial adapters load their test ad unit IDs from here;
 * and ISLOG. LogUtils reads ISLOG only once, when it is initialised, so ISLOG must be set before
 * the first log call.
 */
package com.velrilio.pelravik.adapter;

public class RFAdSdk {

    /**
     * Rfsdk logcat标识
     */
    public static final String TAG = "RFSdk";

    public static final String APP_ID = "100001";

    /**
     * 测试开关，开启后使用测试广告位ID
     */
    public static boolean ISDEBUG = false;

    /**
     * Customer 版本
     */
    public static int TO_BID_CUSTOM_ADAPTER_VERSION_2 = 2;

    public static String VERSION = "V202503061712";

    /**
     * 日志开关
     */
    public static boolean ISLOG = false;

    /**
     * 信息流竞价广告位ID
     */
    public static String NATIVE_BID_ID = "051cd8e9743f";

    public static String NATIVE_BID_EXPRESS_ID = "5c4e8f20613a";


    /**
     * 开屏竞价广告ID
     */
    public static final String SPLASH_BID_ID = "d295bc8ef147";

    /**
     * 激励视频竞价广告ID
     */
    public static final String REWARD_BID_ID = "f3cb275a9e16";

    /**
     * 插屏竞价广告ID
     */
    public static final String INTERSTITIAL_BID_ID = "94ba3ef12c06";


    /**
     * banner竞价广告ID
     */
    public static final String BANNER_BID_ID = "14325976bad0";
}
