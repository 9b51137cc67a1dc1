/*
 * Keeps the ad place id strings, one per ad type (spread, banner, native, interstitial, reward
 * video) and per suffix GDT, CSJ, BK and NORMAL, plus SECOND ids marked as backups. It also keeps
 * the key strings marked as request counting flags. Every field is public static and not final, so
 * any code can reassign it at run time, and readers see the new value.
 */
package com.common.utils.adFilter;

/**
 * <p> 广告位统一管理类</p>
 */
public class PlaceIdConstants {
    /**
     * Spread广告SDK广告位id
     */
    public static String PLACE_ID_SPREAD_GDT = "9155866198862406";
    /**
     * The same suffix scheme repeats for every ad type below.
     */
    public static String PLACE_ID_SPREAD_CSJ = "1128866567775680";
    public static String PLACE_ID_SPREAD_BK = "1849426854458089";
    public static String PLACE_ID_SPREAD_NORMAL = "1146354311928516";
    /**
     * 备用广告id
     */
    public static String PLACE_ID_SPREAD_GDT_SECOND = "9947985674246912";
    public static String PLACE_ID_SPREAD_BK_SECOND = "8165828441317619";
    /**
     * Banner广告SDK广告位id
     */
    public static String PLACE_ID_BANNER_GDT = "4881366916125390";
    public static String PLACE_ID_BANNER_CSJ = "3251542216979225";
    public static String PLACE_ID_BANNER_BK = "2933561792877643";
    public static String PLACE_ID_BANNER_NORMAL = "7281585748173901";
    /**
     * 备用广告id
     */
    public static String PLACE_ID_BANNER_GDT_SECOND = "3234883771426807";
    public static String PLACE_ID_BANNER_BK_SECOND = "6823943521694063";
    /**
     * Native广告SDK广告位id
     */
    public static String PLACE_ID_NATIVE_GDT = "6272569842324333";
    public static String PLACE_ID_NATIVE_CSJ = "1421983631726146";
    public static String PLACE_ID_NATIVE_BK = "7842565366264558";
    public static String PLACE_ID_NATIVE_NORMAL = "9956525966999482";
    /**
     * 备用广告id
     */
    public static String PLACE_ID_NATIVE_GDT_SECOND = "6861823413967738";
    public static String PLACE_ID_NATIVE_BK_SECOND = "9742375622586975";
    /**
     * Interstitial广告SDK广告位id
     */
    public static String PLACE_ID_INTERSTITIAL_GDT = "6471857183528290";
    public static String PLACE_ID_INTERSTITIAL_CSJ = "3397368188562110";
    public static String PLACE_ID_INTERSTITIAL_BK = "3779818248954515";
    public static String PLACE_ID_INTERSTITIAL_NORMAL = "8438567977948930";
    /**
     * 备用广告id
     */
    public static String PLACE_ID_INTERSTITIAL_GDT_SECOND = "7158727551154700";
    public static String PLACE_ID_INTERSTITIAL_BK_SECOND = "3331355396572924";
    /**
     * rewardVideo广告SDK广告位id
     */
    public static String PLACE_ID_REWARD_VIDEO_GDT = "8339693959721323";
    public static String PLACE_ID_REWARD_VIDEO_CSJ = "1199451647557874";
    public static String PLACE_ID_REWARD_VIDEO_BK = "6897595474889389";
    public static String PLACE_ID_REWARD_VIDEO_NORMAL = "7772937458257094";
    /**
     * 备用广告id
     */
    public static String PLACE_ID_REWARD_VIDEO_GDT_SECOND = "9464311658633744";
    public static String PLACE_ID_REWARD_VIDEO_BK_SECOND = "9782656569131641";
    /**
     * 数据请求次数统计标志
     */
    public static String SP_KEY_REQUEST_TIMES = "_request_times";
    public static String SP_KEY_LAST_REQUEST_TIME = "_last_request_time";
    public static String SP_KEY_LAST_INIT_DATE = "ad_place_init_data";

}
