/*
 * Defines the contract an adapter implements to load native ads for a placement id and expose
 * them. Load results go through AdListener, and show, click and close events go through
 * AdEventListener.
 */
package com.quabelio.qckj.yhcadapter.toBidAdapter;

import com.quabelio.qckj.yhc.bean.YhcAd;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class YhcBaseAdapterNativeAd {

    //加载成功和加载失败监听
    public interface AdListener {
        /**
         * On success, the adapter returns both the platform's native ad data list and the source
         * YhcAd.
         */
        void onNativeAdLoadSuccess(List<WMNativeAdData> wmNativeAdDataList, YhcAd yhcAd);

        void onNativeAdFailToLoad(WMAdapterError wmAdapterError);
    }

    //广告展示,点击，关闭监听
    public interface AdEventListener {
        void onNativeAdShow();

        void onNativeAdClick();

        void onNativeAdClose();
    }

    public abstract void loadAd(String adNetworkPlacementId, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract boolean isReady();

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public abstract void destroy();
}
