/*
 * Picks an ad placement ID for each placement type from an ordered list of candidates, and records
 * how often and when each candidate was handed out. The config comes from initData (network) or,
 * while none is set, from the built-in defaults in checkAndLoadDefault. Per-ID request counts and
 * last-request times live in two concurrent maps and are mirrored to PlaceIdConfigUtil storage
 * under keys of placeId plus a suffix. loadPlaceIdRequestMessage refills the maps from storage and
 * stamps today's date. clearPlaceIdRequestMessage only deletes the stored records, so a load must
 * follow it before the maps reflect the reset.
 */
package com.common.utils.adFilter;

import android.text.TextUtils;

import com.common.utils.Const;
import com.common.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlaceIdFactory {
    // 平台ID配置
    private Map<PlaceType, PlaceIdConfigBean> placeIdConfig;
    // 平台ID 请求次数
    private final Map<String, Integer> placeIdRequestTimesMap = new ConcurrentHashMap<>();
    // 平台ID 最后一次请求时间戳
    private final Map<String, Long> placeIdRequestLastTimeMap = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and once, on the first getInstance call,
     * without explicit locking.
     */
    private static final class Holder {
        private static final PlaceIdFactory INSTANCE = new PlaceIdFactory();
    }

    private PlaceIdFactory() {
    }

    public static PlaceIdFactory getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 网络配置
     **/
    public void initData(List<PlaceIdConfigBean> placeIdConfigList) {
        // A null or empty list leaves the current config as it was, or null if nothing was set, in
        // which case checkAndLoadDefault fills in the defaults later.
        if (null != placeIdConfigList && !placeIdConfigList.isEmpty()) {
            if (null == placeIdConfig) {
                placeIdConfig = new HashMap<>();
            } else {
                // Clearing means types missing from the new list drop out; for example, without
                // BANNER, get(BANNER) is null, the private getPlaceId returns "", and the public
                // one returns PLACE_ID_BANNER_NORMAL.
                placeIdConfig.clear();
            }
            for (PlaceIdConfigBean configBean : placeIdConfigList) {
                // If two beans share a type, the later one in the list wins.
                placeIdConfig.put(configBean.getPlaceType(), configBean);
            }
        }
    }

    /**
     * The config in use, one bean a type (the defaults until a network config arrives).
     **/
    public Collection<PlaceIdConfigBean> getPlaceIdConfigs() {
        // Returns the map's live values view, not a copy.
        checkAndLoadDefault();
        return placeIdConfig.values();
    }

    /**
     * 校验数据，防止初始化失败或异常导致没有数据
     **/
    public void checkAndLoadDefault() {
        // Runs only while placeIdConfig is null, so once a network or default config is set it is
        // never replaced here. Every default list has four entries, so each type takes the
        // four-entry branch of the private getPlaceId, where index 0 is gated by eCPM and the GDT
        // error limit.
        if (null == placeIdConfig) {
            // 默认配置
            placeIdConfig = new HashMap<>();
            List<PlaceIdData> spreadDataList = new ArrayList<>();
            spreadDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_SPREAD_GDT, 4, 0).setSecondPlaceId(PlaceIdConstants.PLACE_ID_SPREAD_GDT_SECOND, 2));
            spreadDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_SPREAD_CSJ, 2, 0));
            spreadDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_SPREAD_BK, 9999).setSecondPlaceId(PlaceIdConstants.PLACE_ID_SPREAD_BK_SECOND, 9999));
            spreadDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_SPREAD_NORMAL));
            PlaceIdConfigBean spreadConfigBean = new PlaceIdConfigBean(100, PlaceType.SPREAD, spreadDataList);
            placeIdConfig.put(PlaceType.SPREAD, spreadConfigBean);

            List<PlaceIdData> bannerDataList = new ArrayList<>();
            bannerDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_BANNER_GDT, 8, 20).setSecondPlaceId(PlaceIdConstants.PLACE_ID_BANNER_GDT_SECOND, 4));
            bannerDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_BANNER_CSJ, 5, 20));
            bannerDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_BANNER_BK, 15, 0).setSecondPlaceId(PlaceIdConstants.PLACE_ID_BANNER_BK_SECOND, 15));
            bannerDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_BANNER_NORMAL));
            PlaceIdConfigBean bannerConfigBean = new PlaceIdConfigBean(100, PlaceType.BANNER, bannerDataList);
            placeIdConfig.put(PlaceType.BANNER, bannerConfigBean);

            List<PlaceIdData> interstitialDataList = new ArrayList<>();
            interstitialDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_INTERSTITIAL_GDT, 8, 40).setSecondPlaceId(PlaceIdConstants.PLACE_ID_INTERSTITIAL_GDT_SECOND, 4));
            interstitialDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_INTERSTITIAL_CSJ, 4, 40));
            interstitialDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_INTERSTITIAL_BK, 20, 15).setSecondPlaceId(PlaceIdConstants.PLACE_ID_INTERSTITIAL_BK_SECOND, 20));
            interstitialDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_INTERSTITIAL_NORMAL));
            PlaceIdConfigBean interstitialConfigBean = new PlaceIdConfigBean(100, PlaceType.INTERSTITIAL, interstitialDataList);
            placeIdConfig.put(PlaceType.INTERSTITIAL, interstitialConfigBean);

            List<PlaceIdData> rewardVideoDataList = new ArrayList<>();
            rewardVideoDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_REWARD_VIDEO_GDT, 10, 120).setSecondPlaceId(PlaceIdConstants.PLACE_ID_REWARD_VIDEO_GDT_SECOND, 5));
            rewardVideoDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_REWARD_VIDEO_CSJ, 8, 120));
            rewardVideoDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_REWARD_VIDEO_BK, 15, 40).setSecondPlaceId(PlaceIdConstants.PLACE_ID_REWARD_VIDEO_BK_SECOND, 15));
            rewardVideoDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_REWARD_VIDEO_NORMAL));
            PlaceIdConfigBean rewardVideoConfigBean = new PlaceIdConfigBean(100, PlaceType.REWARD_VIDEO, rewardVideoDataList);
            placeIdConfig.put(PlaceType.REWARD_VIDEO, rewardVideoConfigBean);

            List<PlaceIdData> nativeDataList = new ArrayList<>();
            nativeDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_NATIVE_GDT, 8, 20).setSecondPlaceId(PlaceIdConstants.PLACE_ID_NATIVE_GDT_SECOND, 4));
            nativeDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_NATIVE_CSJ, 5, 20));
            nativeDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_NATIVE_BK, 15, 0).setSecondPlaceId(PlaceIdConstants.PLACE_ID_NATIVE_BK_SECOND, 15));
            nativeDataList.add(new PlaceIdData(PlaceIdConstants.PLACE_ID_NATIVE_NORMAL));
            PlaceIdConfigBean nativeConfigBean = new PlaceIdConfigBean(100, PlaceType.NATIVE, nativeDataList);
            placeIdConfig.put(PlaceType.NATIVE, nativeConfigBean);

            // Reads stored counters for the default IDs so that limits already used earlier today
            // still apply.
            loadPlaceIdRequestMessage();
        }
    }

    /**
     * 清理所有请求记录
     **/
    public void clearPlaceIdRequestMessage() {
        // Only IDs in the current config are cleared; records of IDs dropped from the config stay
        // in storage. The in-memory maps are left untouched here.
        if (null != placeIdConfig && !placeIdConfig.isEmpty()) {
            for (Map.Entry<PlaceType, PlaceIdConfigBean> entry : placeIdConfig.entrySet()) {
                PlaceIdConfigBean configBean = entry.getValue();
                if (null != configBean && null != configBean.getPlaceIdDataList()) {
                    for (PlaceIdData idData : configBean.getPlaceIdDataList()) {
                        PlaceIdConfigUtil.getInstance().remove(idData.getPlaceId() + PlaceIdConstants.SP_KEY_REQUEST_TIMES);
                        PlaceIdConfigUtil.getInstance().remove(idData.getPlaceId() + PlaceIdConstants.SP_KEY_LAST_REQUEST_TIME);
                    }
                }
            }
        }
    }

    /**
     * 加载请求记录
     **/
    public void loadPlaceIdRequestMessage() {
        if (null != placeIdConfig && !placeIdConfig.isEmpty()) {
            // 记录当前日期，跨天后清理请求记录
            String currentDate = PlaceIdConfigUtil.getCurrentDate();
            PlaceIdConfigUtil.getInstance().putString(PlaceIdConstants.SP_KEY_LAST_INIT_DATE, currentDate);
            // Clearing first ensures that IDs no longer in the config do not keep stale counts in
            // memory.
            placeIdRequestTimesMap.clear();
            placeIdRequestLastTimeMap.clear();

            for (Map.Entry<PlaceType, PlaceIdConfigBean> entry : placeIdConfig.entrySet()) {
                PlaceIdConfigBean configBean = entry.getValue();
                if (null != configBean && null != configBean.getPlaceIdDataList()) {
                    for (PlaceIdData idData : configBean.getPlaceIdDataList()) {
                        // Keys must match those written by updatePlaceIdRequestMessage and removed
                        // by clearPlaceIdRequestMessage, or counts would not persist across
                        // restarts.
                        int placeIdRequestTimes = PlaceIdConfigUtil.getInstance().getInt(idData.getPlaceId() + PlaceIdConstants.SP_KEY_REQUEST_TIMES);
                        long placeIdRequestLastTime = PlaceIdConfigUtil.getInstance().getLong(idData.getPlaceId() + PlaceIdConstants.SP_KEY_LAST_REQUEST_TIME);
                        placeIdRequestTimesMap.put(idData.getPlaceId(), placeIdRequestTimes);
                        placeIdRequestLastTimeMap.put(idData.getPlaceId(), placeIdRequestLastTime);
                    }
                }
            }
        }
    }

    /**
     * placeType must be non-null, since switching on a null enum throws NullPointerException. Each
     * case returns its NORMAL ID when no config is set (defaults are not loaded here) or when no
     * candidate passes, so each of the five types gets a non-empty ID.
     */
    public String getPlaceId(PlaceType placeType) {
        String requestId = "";
        switch (placeType) {
            case SPREAD:
                if (null != placeIdConfig) {
                    requestId = getPlaceId(placeIdConfig.get(placeType));
                    if (TextUtils.isEmpty(requestId)) {
                        return PlaceIdConstants.PLACE_ID_SPREAD_NORMAL;
                    }
                } else {
                    return PlaceIdConstants.PLACE_ID_SPREAD_NORMAL;
                }
                break;
            case BANNER:
                if (null != placeIdConfig) {
                    requestId = getPlaceId(placeIdConfig.get(placeType));
                    if (TextUtils.isEmpty(requestId)) {
                        return PlaceIdConstants.PLACE_ID_BANNER_NORMAL;
                    }
                } else {
                    return PlaceIdConstants.PLACE_ID_BANNER_NORMAL;
                }
                break;
            case INTERSTITIAL:
                if (null != placeIdConfig) {
                    requestId = getPlaceId(placeIdConfig.get(placeType));
                    if (TextUtils.isEmpty(requestId)) {
                        return PlaceIdConstants.PLACE_ID_INTERSTITIAL_NORMAL;
                    }
                } else {
                    return PlaceIdConstants.PLACE_ID_INTERSTITIAL_NORMAL;
                }
                break;
            case REWARD_VIDEO:
                if (null != placeIdConfig) {
                    requestId = getPlaceId(placeIdConfig.get(placeType));
                    if (TextUtils.isEmpty(requestId)) {
                        return PlaceIdConstants.PLACE_ID_REWARD_VIDEO_NORMAL;
                    }
                } else {
                    return PlaceIdConstants.PLACE_ID_REWARD_VIDEO_NORMAL;
                }
                break;
            case NATIVE:
                if (null != placeIdConfig) {
                    requestId = getPlaceId(placeIdConfig.get(placeType));
                    if (TextUtils.isEmpty(requestId)) {
                        return PlaceIdConstants.PLACE_ID_NATIVE_NORMAL;
                    }
                } else {
                    return PlaceIdConstants.PLACE_ID_NATIVE_NORMAL;
                }
                break;
        }
        return requestId;
    }

    /**
     * Returns "" when the bean or its list is null or empty, or when every candidate is rejected.
     * A returned ID has already been counted.
     */
    private String getPlaceId(PlaceIdConfigBean placeIdConfigBean) {
        String requestId = "";
        if (null == placeIdConfigBean) {
            return requestId;
        }
        List<PlaceIdData> placeIdDataList = placeIdConfigBean.getPlaceIdDataList();
        if (null == placeIdDataList || placeIdDataList.isEmpty()) {
            return requestId;
        }

        // 过滤spread_gdt平台id，基础条件不满足后直接到2层
        int indexStart = 0;
        // Only lists of exactly four entries get the eCPM and GDT gating. Lists of any other size
        // are scanned from the first entry with no gate.
        if (placeIdDataList.size() == 4) {
            int eCPM = 0;
            // The eCPM is stored as a string; a non-numeric value makes parseInt throw. Example:
            // stored "30" with a bean threshold of 100 gives indexStart 1, so index 0 is never
            // tried.
            String eCPMStr = SPUtils.getString("eCPM");
            if (!TextUtils.isEmpty(eCPMStr)) {
                eCPM = Integer.parseInt(eCPMStr);
            }
            if (eCPM >= placeIdConfigBean.getEcpm()) {
                indexStart = 0;
            } else {
                indexStart = 1;
            }

            for (int i = indexStart; i < placeIdDataList.size(); i++) {
                if (i == 0) {
                    // gdt 错误次数达到上限时跳过第一个平台
                    int gdtLimit = SPUtils.getIntDefault("gdt_error_times", 3);
                    if (Const.GDT_ERROR_TIMES >= gdtLimit) {
                        continue;
                    }
                }
                PlaceIdData idData = placeIdDataList.get(i);
                Integer requestTimes = placeIdRequestTimesMap.get(idData.getPlaceId());
                Long lastTime = placeIdRequestLastTimeMap.get(idData.getPlaceId());
                // A missing count or time counts as 0 for IDs that were never loaded.
                if (idData.checkCanRequest(requestTimes != null ? requestTimes : 0, lastTime != null ? lastTime : 0L)) {
                    // The request is recorded before the ID is returned. getRequestPlaceId
                    // receives the count as it was before this increment.
                    updatePlaceIdRequestMessage(idData.getPlaceId(), requestTimes != null ? requestTimes : 0);
                    return idData.getRequestPlaceId(requestTimes != null ? requestTimes : 0);
                }
                // When index 0 fails its check but checkRequestTimes passes, this increment plus
                // the loop's own skips index 1. For example, i goes from 0 to 1 here and then to
                // 2, so the next candidate tried is index 2. An index 0 skipped by the GDT limit
                // never reaches this line.
                if (i == 0 && idData.checkRequestTimes(requestTimes != null ? requestTimes : 0)) {
                    i++;
                }
            }
        } else {
            for (PlaceIdData idData : placeIdDataList) {
                Integer requestTimes = placeIdRequestTimesMap.get(idData.getPlaceId());
                Long lastTime = placeIdRequestLastTimeMap.get(idData.getPlaceId());
                if (idData.checkCanRequest(requestTimes != null ? requestTimes : 0, lastTime != null ? lastTime : 0L)) {
                    updatePlaceIdRequestMessage(idData.getPlaceId(), requestTimes != null ? requestTimes : 0);
                    return idData.getRequestPlaceId(requestTimes != null ? requestTimes : 0);
                }
            }
        }
        return requestId;
    }

    /**
     * The count is incremented, and now is stamped as the last request time, in both memory and
     * storage, so a restart on the same day resumes from these values.
     */
    private void updatePlaceIdRequestMessage(String placeId, int requestTimes) {
        requestTimes++;
        long requestTime = System.currentTimeMillis();
        placeIdRequestTimesMap.put(placeId, requestTimes);
        placeIdRequestLastTimeMap.put(placeId, requestTime);
        PlaceIdConfigUtil.getInstance().putInt(placeId + PlaceIdConstants.SP_KEY_REQUEST_TIMES, requestTimes);
        PlaceIdConfigUtil.getInstance().putLong(placeId + PlaceIdConstants.SP_KEY_LAST_REQUEST_TIME, requestTime);
    }


}
