/*
 * Gives ad code one entry point that returns a placement ID for each ad type. init(context) must
 * run first, since it prepares the log and the PlaceIdConfigUtil storage that every later call
 * reads. initData hands the network config to PlaceIdFactory, wipes the stored counters when the
 * saved date is missing or differs from today, then reloads them. Each getter calls
 * checkDataConfig to ensure a config and a daily reset, asks the factory for an ID, falls back to
 * the type's NORMAL ID if that ID is empty, and logs the result.
 */
package com.common.utils.adFilter;

import android.content.Context;
import android.text.TextUtils;

import com.common.utils.LocalLogUtils;

import java.util.List;

public class PlaceIdManager {

    private static final class Holder {
        private static final PlaceIdManager INSTANCE = new PlaceIdManager();
    }

    private PlaceIdManager() {
    }

    public static PlaceIdManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化日志和配置存储
     **/
    public void init(Context context) {
        LocalLogUtils.initialize(context);
        PlaceIdConfigUtil.getInstance().init(context);
    }

    /**
     * 网络配置的数据
     **/
    public void initData(List<PlaceIdConfigBean> placeIdConfigList) {
        PlaceIdFactory.getInstance().initData(placeIdConfigList);
        // The list must be non-null here because its toString is called.
        String placeIdConfigListStr = placeIdConfigList.toString();
        LocalLogUtils.getInstance().log("网络配置信息：" + placeIdConfigListStr);
        String newDate = PlaceIdConfigUtil.getCurrentDate();
        String lastDate = PlaceIdConfigUtil.getInstance().getString(PlaceIdConstants.SP_KEY_LAST_INIT_DATE, "");
        // A missing date or a new day deletes the stored counters before the load below rebuilds
        // the maps.
        if (TextUtils.isEmpty(lastDate) || !lastDate.equals(newDate)) {
            PlaceIdFactory.getInstance().clearPlaceIdRequestMessage();
        }
        // Runs on every initData call, so the maps are rebuilt and the date is restamped even on
        // the same day.
        PlaceIdFactory.getInstance().loadPlaceIdRequestMessage();
    }

    /**
     * 开屏
     **/
    public String getSpreadPlaceId() {
        checkDataConfig();
        String placeId = PlaceIdFactory.getInstance().getPlaceId(PlaceType.SPREAD);
        // Covers an empty result from the factory so that callers always get an ID.
        if (TextUtils.isEmpty(placeId)) {
            placeId = PlaceIdConstants.PLACE_ID_SPREAD_NORMAL;
        }
        LocalLogUtils.getInstance().log("--开屏：" + placeId);
        return placeId;
    }

    /**
     * 横幅
     **/
    public String getBannerPlaceId() {
        checkDataConfig();
        String placeId = PlaceIdFactory.getInstance().getPlaceId(PlaceType.BANNER);
        if (TextUtils.isEmpty(placeId)) {
            placeId = PlaceIdConstants.PLACE_ID_BANNER_NORMAL;
        }
        LocalLogUtils.getInstance().log("--横幅：" + placeId);
        return placeId;
    }

    /**
     * 插屏
     **/
    public String getInterstitialPlaceId() {
        checkDataConfig();
        String placeId = PlaceIdFactory.getInstance().getPlaceId(PlaceType.INTERSTITIAL);
        if (TextUtils.isEmpty(placeId)) {
            placeId = PlaceIdConstants.PLACE_ID_INTERSTITIAL_NORMAL;
        }
        LocalLogUtils.getInstance().log("--插屏：" + placeId);
        return placeId;
    }

    /**
     * 激励视频
     **/
    public String getRewardVideoPlaceId() {
        checkDataConfig();
        String placeId = PlaceIdFactory.getInstance().getPlaceId(PlaceType.REWARD_VIDEO);
        if (TextUtils.isEmpty(placeId)) {
            placeId = PlaceIdConstants.PLACE_ID_REWARD_VIDEO_NORMAL;
        }
        LocalLogUtils.getInstance().log("--激励视频：" + placeId);
        return placeId;
    }

    /**
     * 原生
     **/
    public String getNativePlaceId() {
        checkDataConfig();
        String placeId = PlaceIdFactory.getInstance().getPlaceId(PlaceType.NATIVE);
        if (TextUtils.isEmpty(placeId)) {
            placeId = PlaceIdConstants.PLACE_ID_NATIVE_NORMAL;
        }
        LocalLogUtils.getInstance().log("--原生：" + placeId);
        return placeId;
    }

    /**
     * Called before every lookup. Loading the defaults first ensures the reset below has IDs to
     * clear and reload. The clear and load happen only when the stored date is not today.
     */
    private void checkDataConfig() {
        PlaceIdFactory.getInstance().checkAndLoadDefault();
        String newDate = PlaceIdConfigUtil.getCurrentDate();
        String lastDate = PlaceIdConfigUtil.getInstance().getString(PlaceIdConstants.SP_KEY_LAST_INIT_DATE, "");
        if (TextUtils.isEmpty(lastDate) || !lastDate.equals(newDate)) {
            PlaceIdFactory.getInstance().clearPlaceIdRequestMessage();
            PlaceIdFactory.getInstance().loadPlaceIdRequestMessage();
        }
    }

}
