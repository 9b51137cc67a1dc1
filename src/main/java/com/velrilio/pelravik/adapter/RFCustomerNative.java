/*
 * Bridges a mediation SDK's native slot to one of two local native ad implementations and relays
 * their results back to the mediation SDK. loadAd reads the isExpressAd flag from the custom_info
 * JSON and chooses RFNativeExpressAd or RFNativeUnifiedAd. It then hands the placement and both
 * extra maps to that object, which reports back through the RFNativeAd.AdListener callbacks this
 * class implements. The one live ad object is kept in a field, replaced on each load and queried
 * for readiness, ad data, bidding notices and destruction.
 */
package com.velrilio.pelravik.adapter;

import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RFCustomerNative extends WMCustomNativeAdapter implements RFNativeAd.AdListener {
    private String TAG = "RFSdk_" + this.getClass().getSimpleName();
    /**
     * Holds the ad object from the latest loadAd, or null before the first load; every later
     * method delegates to it.
     */
    private RFNativeAd rfNativeAd;

    @Override
    public void loadAd(Context activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String customInfo = (String) serverExtra.get("custom_info");
            // An absent isExpressAd key gives false, so the unified variant is the default. Any
            // exception here, such as unparsable custom_info, is reported through callLoadFail by
            // the catch below.
            boolean isExpressAd = new JSONObject(customInfo).optBoolean("isExpressAd");
            int biddingType = getBiddingType();
            String placementId = (String) serverExtra.get("placementId");
            LogUtils.d(TAG, "loadAd:" + placementId + "\tbiddingType:" + biddingType + "isExpressAd:" + isExpressAd);

            // The previous ad object is destroyed before it is replaced, so repeated loads never
            // leave two of them alive.
            if (rfNativeAd != null) {
                rfNativeAd.destroy();
            }
            if (isExpressAd) {
                rfNativeAd = new RFNativeExpressAd(activity, this, this);
            } else {
                rfNativeAd = new RFNativeUnifiedAd(activity, this, this);
            }
            rfNativeAd.loadAd(placementId, localExtra, serverExtra);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> nativeAdDataList, Object price) {
        LogUtils.d(TAG, "onNativeAdLoadSuccess price:" + price);

        // In bidding mode the price is reported before the ad data, with null becoming "0". For
        // example, a price of 12.5 is sent as "12.5".
        if (getBiddingType() == 1) {
            String eCpm = "0";
            if (price != null) {
                eCpm = String.valueOf(price);
            }
            LogUtils.d(TAG, "callLoadBiddingSuccess BidPrice.eCpm:" + eCpm);
            callLoadBiddingSuccess(new BidPrice(eCpm));
        }
        LogUtils.d(TAG, "callLoadSuccess  nativeAdDataList.size:" + nativeAdDataList.size());
        // This runs in every mode, so in bidding mode the bid price call always comes first and
        // this call second.
        callLoadSuccess(nativeAdDataList);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError wmAdapterError) {

        LogUtils.d(TAG, "onNativeAdFailToLoad:" + wmAdapterError.toString());
        callLoadFail(wmAdapterError);
    }

    @Override
    public boolean isReady() {
        if (rfNativeAd != null) {
            LogUtils.d(TAG, "isReady:" + rfNativeAd.isReady());
            return rfNativeAd.isReady();
        }
        return false;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        if (rfNativeAd != null) {
            LogUtils.d(TAG, "getNativeAdDataList:" + rfNativeAd.getNativeAdDataList().size());
            return rfNativeAd.getNativeAdDataList();
        }
        // Before any load there is no ad data, and the caller receives null rather than an empty
        // list.
        return null;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extraInfo) {
        LogUtils.d(TAG, "notifyBiddingResult " + isWin + ":" + price);
        for (Map.Entry<String, Object> entry : extraInfo.entrySet()) {
            LogUtils.d(TAG, "notifyBiddingResult serverExtra " + entry.getKey() + ":" + entry.getValue());
        }
        if (rfNativeAd != null) {
            if (isWin) {
                // price is parsed as a double, for example "150.5" gives 150.5. A loss is reported
                // with the fixed code "102" and an empty string.
                rfNativeAd.win(Double.parseDouble(price));
            } else {
                rfNativeAd.loss(Double.parseDouble(price), "102", "");
            }
        }
    }

    @Override
    public void destroyAd() {
        LogUtils.d(TAG, "destroyAd");
        if (rfNativeAd != null) {
            rfNativeAd.destroy();
        }
    }
}
