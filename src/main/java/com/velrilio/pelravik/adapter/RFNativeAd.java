/*
 * Contract for one native load. loadAd starts the load with the placement plus local and server
 * extras, and isReady and getNativeAdDataList then expose the result. win and loss pass the
 * auction outcome on, and destroy ends the load's life.
 */
package com.velrilio.pelravik.adapter;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * One native load for RFCustomerNative: RFNativeExpressAd (template) or RFNativeUnifiedAd
 * (self-render). Load results go back through AdListener.
 */
public abstract class RFNativeAd {

    public interface AdListener {
        /**
         * price is typed as Object, so each subclass chooses its form.
         */
        void onNativeAdLoadSuccess(List<WMNativeAdData> nativeAdDataList, Object price);

        void onNativeAdFailToLoad(WMAdapterError error);
    }

    public abstract void loadAd(String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract boolean isReady();

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public abstract void win(double price);

    public abstract void loss(double price, String lossReason, String winBidder);

    public abstract void destroy();
}
