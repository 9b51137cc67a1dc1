/*
 * Adapts the network SDK's splash ad to the mediation SDK's splash adapter contract. loadAd reads
 * the placement and the display options (codeId, immersive, countdown, sensor, mute) from
 * custom_info, configures a new SplashAd and requests an ad. Its listener maps the network's
 * callbacks onto the mediation splash callbacks. onAdReceive stores the SplashAdInfo and sets a
 * readiness flag that showAd, isReady and notifyBiddingResult depend on. showAd places the ad view
 * in the host container and renders it, and destroyAd releases everything and clears the flag.
 */
package com.velrilio.pelravik.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pelravik.adranfengsdk.ad.SplashAd;
import com.pelravik.adranfengsdk.ad.bean.SplashAdInfo;
import com.pelravik.adranfengsdk.ad.listener.SplashAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

import org.json.JSONObject;

public class RFCustomerSplash extends WMCustomSplashAdapter {
    private SplashAd splashAd;
    private SplashAdInfo splashAdInfo;
    private String TAG = "RFSdk_" + this.getClass().getSimpleName();

    /**
     * Cleared at the start of each load and in destroyAd, and set only when a non-null ad is
     * received. A failed or pending load therefore reads as not ready.
     */
    private boolean isReady = false;

    @Override
    public void loadAd(Activity context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            isReady = false;
            LogUtils.d(TAG, "=================loadAd================= ");
            // A null activity fails the load at once, before custom_info is parsed.
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            String customInfo = (String) serverExtra.get("custom_info");
            JSONObject customInfoJsonObject = new JSONObject(customInfo);

            String placementId = (String) serverExtra.get("placementId");
            // codeId from custom_info takes precedence over the placementId in serverExtra, which
            // is loaded when custom_info has no codeId.
            try {
                String codeId = customInfoJsonObject.optString("codeId", placementId);
                LogUtils.d(TAG, "loadAd 参数 codeId:" + codeId + ",placementId:" + placementId + ",以codeId为准");
                placementId = codeId;
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd codeId 参数不存在 " + e.toString());
            }

            boolean isImmersive = false;
            try {
                isImmersive = customInfoJsonObject.optBoolean("isImmersive", false);
                LogUtils.d(TAG, "loadAd isImmersive[跳过按钮状态栏沉浸] 参数: " + isImmersive);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd isImmersive[跳过按钮状态栏沉浸] 参数不存在 " + e.toString());
            }

            // The countdown defaults to 5000 when the CountDownTime key is absent; the key is
            // matched with this exact capitalization.
            int countDownTime = 5000;
            try {
                countDownTime = customInfoJsonObject.optInt("CountDownTime", 5000);
                LogUtils.d(TAG, "loadAd CountDownTime [设置倒计时跳过时长] 参数: " + countDownTime);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd CountDownTime [设置倒计时跳过时长] 参数: " + countDownTime);
            }

            boolean isSensorDisable = false;
            try {
                isSensorDisable = customInfoJsonObject.optBoolean("isSensorDisable", false);
                LogUtils.d(TAG, "loadAd isImmersive[是否禁用传感器] 参数: " + isSensorDisable);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd isImmersive[是否禁用传感器] 参数不存在 " + e.toString());
            }

            boolean isMute = true;
            try {
                isMute = customInfoJsonObject.optBoolean("isMute", true);
                LogUtils.d(TAG, "loadAd isMute[视频静音设置] 参数: " + isMute);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd isMute[视频静音设置] 参数不存在 " + e.toString());
            }


            // The debug override is applied after the codeId lookup, so in debug mode it replaces
            // both codeId and placementId.
            if (RFAdSdk.ISDEBUG) {
                placementId = "YOUR_TEST_SPLASH_PLACEMENT_ID";
            }

            LogUtils.d(TAG, "loadAd placementId:" + placementId);

            //创建开屏广告对象
            splashAd = new SplashAd(context);
            //设置是否跳过按钮状态栏沉浸
            splashAd.setImmersive(isImmersive);
            //设置倒计时跳过时长
            splashAd.setCountDownTime(countDownTime);
            //设置传感器开关
            splashAd.setSensorDisable(isSensorDisable);
            // 设置是否静音播放
            splashAd.setMute(isMute);
            //设置监听器
            splashAd.setListener(new SplashAdListener() {

                @Override
                public void onAdTick(long millisUntilFinished) {
                    LogUtils.d("RFSdk", "onADTick millisUntilFinished:" + millisUntilFinished);
                }

                @Override
                public void onAdReceive(SplashAdInfo rfSplashAd) {
                    LogUtils.d(TAG, "onSplashRenderSuccess");
                    // A null ad is reported as a load failure, and the readiness flag and stored
                    // ad are left unchanged.
                    if (rfSplashAd == null) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "rfSplashAd is null"));
                        return;
                    }
                    splashAdInfo = rfSplashAd;
                    // The stored ad and the flag are set together, before any bidding or success
                    // callback runs, so isReady is true by the time the mediation SDK hears of
                    // success.
                    isReady = true;

                    LogUtils.d("RFSdk", "onAdReceive");
                    // In bidding mode the integer bid price is sent as a string before load
                    // success. For example, 150 becomes "150".
                    if (getBiddingType() == 1) {
                        int bidPrice;
                        String ecpm = "0";
                        bidPrice = splashAdInfo.getBidPrice();
                        try {
                            ecpm = String.valueOf(bidPrice);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d("RFSdk", "Splash getBidPrice 失败");
                        }
                        //设置竞价价格
                        callLoadBiddingSuccess(new BidPrice(ecpm));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdExpose(SplashAdInfo rfSplashAd) {
                    LogUtils.d("RFSdk", "onAdExpose");
                    callSplashAdShow();
                }

                @Override
                public void onAdClick(SplashAdInfo rfSplashAd) {
                    LogUtils.d("RFSdk", "onAdClick");
                    callSplashAdClick();
                }

                @Override
                public void onAdSkip(SplashAdInfo rfSplashAd) {
                    LogUtils.d("RFSdk", "onADSkip");
                    callSplashAdSkipped();
                }

                @Override
                public void onAdClose(SplashAdInfo rfSplashAd) {
                    LogUtils.d("RFSdk", "onAdClose");
                    callSplashAdClosed();
                }

                @Override
                public void onAdFailed(com.pelravik.adranfengsdk.ad.error.Error error) {
                    LogUtils.d("RFSdk", "onAdFailed error : " + error.toString());
                    // Load failures pass the network SDK's code and message through unchanged.
                    callLoadFail(new WMAdapterError(error.getCode(), error.getError()));
                }

            });

            //请求开屏广告数据
            splashAd.loadAd(placementId);
        } catch (Exception e) {
            // Setup exceptions, such as bad custom_info JSON, are reported as load failures with
            // the adapter load code.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> localExtra) {
        try {
            // With no received ad, nothing is shown and no error is reported.
            if (splashAdInfo != null) {
                container.setVisibility(View.VISIBLE);
                // The container is made visible and emptied first, so the splash view is its only
                // child when render runs.
                container.removeAllViews();
                //获取开屏广告需要的全屏视图
                container.addView(splashAdInfo.getSplashAdView());
                //渲染开屏广告
                splashAdInfo.render();
            }
        } catch (Exception e) {
            // An exception while attaching or rendering is reported as a show error with the
            // adapter play code.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        // Both the flag and the stored ad must be present, so readiness ends after destroyAd even
        // if the flag were stale.
        return isReady && splashAdInfo != null;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extra) {
        LogUtils.d(TAG, "notifyBiddingResult " + isWin + ":" + price);
        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            LogUtils.d(TAG, "notifyBiddingResult serverExtra " + entry.getKey() + ":" + entry.getValue());
        }
        // price is a number string whose fraction is dropped, e.g. "150" and "150.5" give 150.
        // Nothing is sent before an ad has been received.
        if (splashAdInfo != null) {
            if (isWin) {
                splashAdInfo.sendWinNotice(Double.valueOf(price).intValue());
            } else {
                splashAdInfo.sendLossNotice(Double.valueOf(price).intValue(), 1);
            }
        }
    }

    @Override
    public void destroyAd() {
        // The request object and the received ad are released and nulled and the flag is cleared.
        // Afterwards isReady is false and showAd and the bid notices do nothing until the next
        // successful load.
        if (splashAd != null) {
            splashAd.release();
            splashAd = null;
        }
        if (splashAdInfo != null) {
            splashAdInfo.release();
            splashAdInfo = null;
        }
        isReady = false;
    }
}
