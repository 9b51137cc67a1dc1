/*
 * Connects the network's interstitial ad to the framework's custom interstitial adapter. loadAd
 * reads the ad unit ID and the display options (mute, sensor, direction, auto close) from the
 * custom_info JSON. It then releases any earlier ad and starts an InterstitialAd load, whose
 * listener maps network events onto the framework's load and video callbacks. The received
 * InterstitialAdInfo is what isReady checks for expiry, showAd displays and bidding notices
 * target; destroyAd releases both objects.
 */
package com.velrilio.pelravik.adapter;

import android.app.Activity;

import com.pelravik.adranfengsdk.ad.InterstitialAd;
import com.pelravik.adranfengsdk.ad.bean.InterstitialAdInfo;
import com.pelravik.adranfengsdk.ad.listener.InterstitialAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RFCustomerInterstitial extends WMCustomInterstitialAdapter {

    /**
     * Gives e.g. RFSdk_RFCustomerInterstitial; the listener callbacks below log under the plain
     * RFAdSdk.TAG instead.
     */
    private String TAG = RFAdSdk.TAG + "_" + this.getClass().getSimpleName();

    /**
     * Loader for the current request; replaced by each loadAd and nulled by destroyAd.
     */
    private InterstitialAd interstitialAd;

    /**
     * Ad from the latest onAdReceive; null before it arrives, and reset at the start of each
     * loadAd and in destroyAd.
     */
    private InterstitialAdInfo interstitialAdInfo;


    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String custom_info = (String) serverExtra.get("custom_info");
            // A custom_info that is not a JSON object string throws here or in the cast above, and
            // the outer catch reports it as a load failure.
            JSONObject jsonObject = new JSONObject(custom_info);

            String placementId = (String) serverExtra.get("placementId");
            LogUtils.d(TAG, "loadAd:" + placementId);
            // The test ID is applied before codeId here, and a codeId in custom_info then replaces
            // it; without the key, the test ID (or the given placementId) is what gets loaded.
            if (RFAdSdk.ISDEBUG) {
                placementId = RFAdSdk.INTERSTITIAL_BID_ID;
                LogUtils.d(TAG, "测试模式:loadAd codeId:" + placementId);
            }
            try {
                // optString falls back to placementId for a missing key, so only a given codeId
                // overwrites it here.
                String codeId = jsonObject.optString("codeId", placementId);
                LogUtils.d(TAG, "loadAd 参数 codeId:" + codeId + ",placementId:" + placementId + ",以codeId为准");
                placementId = codeId;
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd codeId 参数不存在 " + e.toString());
            }
            // Each option keeps its default when the key is missing; optBoolean also accepts the
            // strings "true" and "false" in any case, and any other value gives the default too,
            // e.g. "isMute": 0 keeps true.
            boolean isMute = true;
            try {
                isMute = jsonObject.optBoolean("isMute", true);
                LogUtils.d(TAG, "loadAd isMute[视频静音设置] 参数: " + isMute);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd isMute[视频静音设置] 参数不存在 " + e.toString());
            }
            boolean isSensorDisable = false;
            try {
                isSensorDisable = jsonObject.optBoolean("isSensorDisable", false);
                LogUtils.d(TAG, "loadAd isSensorDisable[是否禁用传感器] 参数: " + isSensorDisable);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd isSensorDisable[是否禁用传感器] 参数不存在 " + e.toString());
            }
            // optInt also coerces numbers and numeric strings by truncation, e.g. 2.7 or "2.7"
            // gives 2; a value that is neither keeps 1.
            int showDirection = 1;
            try {
                showDirection = jsonObject.optInt("showDirection", 1);
                LogUtils.d(TAG, "loadAd showDirection [展示方向] 参数: " + showDirection);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd showDirection [展示方向] 参数: " + e.toString());
            }
            boolean autoClose = false;
            try {
                autoClose = jsonObject.optBoolean("autoClose", false);
                LogUtils.d(TAG, "loadAd autoClose[自动关闭插屏] 参数: " + autoClose);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd autoClose[自动关闭插屏] 参数不存在 " + e.toString());
            }
            // Same optInt coercion as showDirection, e.g. "3" gives 3; it is passed to
            // setAutoClose alongside autoClose.
            int autoCloseSecond = 5;
            try {
                autoCloseSecond = jsonObject.optInt("autoCloseSecond", 5);
                LogUtils.d(TAG, "loadAd autoCloseSecond [展示方向] 参数: " + autoCloseSecond);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd autoCloseSecond [展示方向] 参数: " + e.toString());
            }
            // Releases an ad from an earlier loadAd before replacing it, so repeated loads do not
            // keep the old instance alive or report its received ad as ready.
            if (this.interstitialAd != null) {
                this.interstitialAd.release();
                this.interstitialAd = null;
            }
            if (this.interstitialAdInfo != null) {
                this.interstitialAdInfo.release();
                this.interstitialAdInfo = null;
            }
            // All options are applied to the new loader before the listener is set and loadAd
            // starts the request.
            this.interstitialAd = new InterstitialAd(activity);
            this.interstitialAd.setMute(isMute);
            this.interstitialAd.setSensorDisable(isSensorDisable);
            this.interstitialAd.setShowDirection(showDirection);
            this.interstitialAd.setAutoClose(autoClose, autoCloseSecond);
            this.interstitialAd.setListener(new InterstitialAdListener() {
                @Override
                public void onAdReceive(InterstitialAdInfo rfInterstitial) {
                    LogUtils.d(RFAdSdk.TAG, "onAdReceive");
                    // The earlier ad was already released above, so a null ad here leaves isReady
                    // false and reports a load failure.
                    if (rfInterstitial == null) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                                "rfInterstitial is null"));
                        return;
                    }
                    interstitialAdInfo = rfInterstitial;
                    // 1 表示竞价模式
                    if (interstitialAdInfo != null && getBiddingType() == 1) {
                        // Bidding mode only: the int bid is sent as its decimal string, e.g. 150
                        // becomes "150", and callLoadSuccess follows in either mode.
                        int bidPrice = interstitialAdInfo.getBidPrice();
                        String bidStr;
                        try {
                            bidStr = String.valueOf(bidPrice);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d(RFAdSdk.TAG, "Splash getBidPrice 失败");
                            bidStr = "0";
                        }
                        callLoadBiddingSuccess(new BidPrice(bidStr));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdExpose(InterstitialAdInfo rfInterstitial) {
                    LogUtils.d(RFAdSdk.TAG, "onAdExpose");
                    // Show, click and close are reported through the framework's video callbacks.
                    callVideoAdShow();
                }

                @Override
                public void onAdClick(InterstitialAdInfo rfInterstitial) {
                    LogUtils.d(RFAdSdk.TAG, "onAdClick");
                    callVideoAdClick();
                }

                @Override
                public void onAdClose(InterstitialAdInfo rfInterstitial) {
                    LogUtils.d(RFAdSdk.TAG, "onAdClose");
                    callVideoAdClosed();
                }

                @Override
                public void onVideoStart(InterstitialAdInfo rfInterstitial) {
                    // Start and pause are only logged; finish maps to play complete and a video
                    // error to a play error.
                    LogUtils.d(RFAdSdk.TAG, "onVideoStart");
                }

                @Override
                public void onVideoFinish(InterstitialAdInfo rfInterstitial) {
                    LogUtils.d(RFAdSdk.TAG, "onVideoFinish");
                    callVideoAdPlayComplete();
                }

                @Override
                public void onVideoPause(InterstitialAdInfo rfInterstitial) {
                    LogUtils.d(RFAdSdk.TAG, "onVideoPause");
                }

                @Override
                public void onVideoError(InterstitialAdInfo rfInterstitial) {
                    LogUtils.d(RFAdSdk.TAG, "onVideoError");
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "onVideoError"));

                }

                // Network failures in this listener are reported as load failures, with the
                // network's own code and message.
                @Override
                public void onAdFailed(com.pelravik.adranfengsdk.ad.error.Error error) {
                    LogUtils.d(RFAdSdk.TAG, "onAdFailed error : " + error.toString());
                    callLoadFail(new WMAdapterError(error.getCode(), error.getError()));
                }
            });
            interstitialAd.loadAd(placementId);
        } catch (Throwable t) {
            // Any Throwable during setup becomes a load failure whose message is the fixed prefix
            // plus the exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                    "catch TT loadAd error " + t.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtra) {
        try {
            // A loader with no received ad passes this check. In bidding mode with an eCpm, the
            // win notice then throws on the null ad and reports a play error; otherwise nothing is
            // shown and no callback is made.
            if (interstitialAd != null) {
                // In bidding mode a win notice is sent before showing, using the "eCpm" value. It
                // must be a number string whose fraction is dropped, e.g. "150.5" becomes 150. A
                // non-string or non-numeric value throws, which the outer catch turns into a play
                // error, and the ad is not shown.
                if (getBiddingType() == 1) {
                    //竞价逻辑
                    Object ecpmObj = serverExtra.get("eCpm");
                    if (ecpmObj != null) {
                        interstitialAdInfo.sendWinNotice(Double.valueOf((String) ecpmObj).intValue());
                    }
                }
                if (interstitialAdInfo != null) {
                    interstitialAdInfo.showInterstitial(activity);
                }
            } else {
                // With no loader, before any loadAd or after destroyAd, a play error is reported
                // instead of showing.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),
                        "成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable t) {
            // Also catches a failure inside showInterstitial, reporting it as a play error with
            // the exception message.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),
                    "catch RF presentVideoAd error " + t.getMessage()));
        }
    }

    @Override
    public boolean isReady() {

        // An ad past its validity, as isOvertime reports, counts as not ready even though it is
        // still held.
        if (interstitialAd != null
                && interstitialAdInfo != null
                && !interstitialAdInfo.isOvertime()) {
            return true;
        }
        return false;
    }

    /**
     * extra must be non-null. price is a number string whose fraction is dropped, e.g. "150.5"
     * becomes 150. Nothing is sent before an ad has been received.
     */
    @Override
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
        LogUtils.d(TAG, "notifyBiddingResult " + win + ":" + price);
        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            LogUtils.d(TAG, "notifyBiddingResult serverExtra " + entry.getKey() + ":" + entry.getValue());
        }
        if (interstitialAdInfo != null) {
            if (win) {
                interstitialAdInfo.sendWinNotice(Double.valueOf(price).intValue());
            } else {
                // Loss notices pass the price with a fixed second argument of 1.
                interstitialAdInfo.sendLossNotice(Double.valueOf(price).intValue(), 1);
            }
        }

    }

    @Override
    public void destroyAd() {
        //销毁
        if (interstitialAd != null) {
            // Release order is loader then ad; both are nulled so isReady turns false and later
            // showAd calls report a play error.
            interstitialAd.release();
            interstitialAd = null;
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo.release();
            interstitialAdInfo = null;
        }
    }
}
