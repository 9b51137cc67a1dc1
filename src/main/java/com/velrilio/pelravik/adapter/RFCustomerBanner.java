/*
 * Connects the network's banner ad to the mediation framework's custom banner adapter. loadAd
 * resolves the ad unit ID from the server extras and starts a BannerAd load, and its listener
 * turns network callbacks into the framework's load, show, click and close events. The
 * BannerAdInfo received is the ready ad: getBannerView renders it, bidding notices go to it, and
 * destroyAd releases it together with the BannerAd.
 */
package com.velrilio.pelravik.adapter;

import android.app.Activity;
import android.view.View;

import com.pelravik.adranfengsdk.ad.BannerAd;
import com.pelravik.adranfengsdk.ad.bean.BannerAdInfo;
import com.pelravik.adranfengsdk.ad.listener.BannerAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

import org.json.JSONObject;

public class RFCustomerBanner extends WMCustomBannerAdapter {
    /**
     * Per-class tag built at construction, e.g. RFSdk_RFCustomerBanner.
     */
    private String TAG = RFAdSdk.TAG + "_" + this.getClass().getSimpleName();
    private BannerAd bannerAd;
    private BannerAdInfo bannerAdInfo;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String custom_info = (String) serverExtra.get("custom_info");
            // A custom_info that is not valid JSON makes this constructor throw, and the outer
            // catch reports a load failure with the exception message.
            JSONObject jsonObject = new JSONObject(custom_info);

            String placementId = (String) serverExtra.get("placementId");
            // A codeId in custom_info replaces placementId; without the key, placementId is kept.
            try {
                String codeId = jsonObject.optString("codeId", placementId);
                LogUtils.d(TAG, "loadAd 参数 codeId:" + codeId + ",placementId:" + placementId + ",以codeId为准");
                placementId = codeId;
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd codeId 参数不存在 " + e.toString());
            }
            // Runs after the codeId step, so test mode overrides even a codeId given in
            // custom_info.
            if (RFAdSdk.ISDEBUG) {
                placementId = RFAdSdk.BANNER_BID_ID;
            }

            LogUtils.d(TAG, "loadAd placementId:" + placementId);

            // Fails before any BannerAd is built, leaving an earlier loader and ad untouched.
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                        "loadAd with activity is null"));
                return;
            }
            bannerAd = new BannerAd(activity);
            // The listener is attached before loadAd starts the request, so callbacks from this
            // load reach it.
            bannerAd.setListener(new BannerAdListener() {
                @Override
                public void onAdExpose(BannerAdInfo rfBanner) {
                    LogUtils.d(TAG, "onAdExpose");
                    callBannerAdShow();
                }

                @Override
                public void onAdClick(BannerAdInfo rfBanner) {
                    LogUtils.d(TAG, "onAdClick");
                    callBannerAdClick();
                }

                @Override
                public void onAdClose(BannerAdInfo rfBanner) {
                    LogUtils.d(TAG, "onAdClose");
                    callBannerAdClosed();
                }

                @Override
                public void onAdReceive(BannerAdInfo rfBanner) {
                    LogUtils.d(TAG, "onAdReceive");

                    // A null ad is a load failure; bannerAdInfo keeps whatever an earlier load
                    // stored.
                    if (rfBanner == null) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                                "rfBanner is null"));
                        return;
                    }
                    bannerAdInfo = rfBanner;
                    // 1 表示竞价模式
                    if (getBiddingType() == 1) {
                        // Bidding mode only: the network's int bid is sent as its decimal string,
                        // e.g. 300 becomes "300", before load success is reported, which happens
                        // in both modes.
                        int bidPrice = bannerAdInfo.getBidPrice();

                        String bidStr;
                        try {
                            bidStr = String.valueOf(bidPrice);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d(TAG, "Splash getBidPrice 失败0");
                            bidStr = "0";
                        }
                        LogUtils.d(TAG, "callLoadBiddingSuccess " + bidStr);
                        callLoadBiddingSuccess(new BidPrice(bidStr));
                    }
                    callLoadSuccess();

                }

                @Override
                public void onAdFailed(com.pelravik.adranfengsdk.ad.error.Error error) {
                    LogUtils.d(TAG, "onAdFailed error : " + error.toString());
                    // The network's own error code and message pass through unchanged.
                    callLoadFail(new WMAdapterError(error.getCode(), error.getError()));
                }
            });
            bannerAd.loadAd(placementId);
        } catch (Throwable t) {
            // Catching Throwable turns any failure while reading extras or starting the load, such
            // as a ClassCastException from a non-string extra, into a load failure for the
            // framework.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), t.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        // Ready once any ad is received; unlike the interstitial adapter, there is no expiry
        // check.
        LogUtils.d(TAG, "isReady:" + (bannerAdInfo != null));

        return bannerAdInfo != null;
    }

    @Override
    public View getBannerView() {
        LogUtils.d(TAG, "getBannerView");
        // Needs a received ad: with bannerAdInfo null this throws NullPointerException. Each call
        // renders again before returning the view.
        bannerAdInfo.render();
        return bannerAdInfo.getAdView();
    }

    /**
     * extra must be non-null, and price a number string whose fraction is dropped, e.g. "300.5"
     * becomes 300. The notice is skipped when no ad has been received.
     */
    @Override
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
        LogUtils.d(TAG, "notifyBiddingResult " + win + ":" + price);
        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            LogUtils.d(TAG, "notifyBiddingResult serverExtra " + entry.getKey() + ":" + entry.getValue());
        }
        if (bannerAdInfo != null) {
            if (win) {
                bannerAdInfo.sendWinNotice(Double.valueOf(price).intValue());
            } else {
                // Loss notices carry the price and a fixed second argument of 1.
                bannerAdInfo.sendLossNotice(Double.valueOf(price).intValue(), 1);

            }
        }

    }

    @Override
    public void destroyAd() {
        // Both objects are released and nulled, so isReady then returns false and a repeat call
        // does nothing.
        if (bannerAd != null) {
            bannerAd.release();
            bannerAd = null;
        }
        if (bannerAdInfo != null) {
            bannerAdInfo.release();
            bannerAdInfo = null;
        }
    }
}
