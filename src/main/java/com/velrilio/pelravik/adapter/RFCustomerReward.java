/*
 * Adapts the network SDK's rewarded video ad to the mediation SDK's reward adapter contract.
 * loadAd reads the mute and sensor options from custom_info and builds a fresh RewardAd with a
 * listener. It then requests the ad, and the listener turns each network callback into the
 * matching mediation callback. The received RewardAdInfo is stored by onAdReceive and is then
 * needed by showAd, notifyBiddingResult and isReady. destroyAd releases both objects, as loadAd
 * does before starting a new request.
 */
package com.velrilio.pelravik.adapter;

import android.app.Activity;

import com.pelravik.adranfengsdk.ad.RewardAd;
import com.pelravik.adranfengsdk.ad.bean.RewardAdInfo;
import com.pelravik.adranfengsdk.ad.listener.RewardAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RFCustomerReward extends WMCustomRewardAdapter {
    /**
     * The request object for the current load; it is created in loadAd and released in loadAd or
     * destroyAd.
     */
    private RewardAd rewardAd;
    /**
     * The ad delivered by onAdReceive. Showing, bid notices and readiness all depend on it being
     * non-null.
     */
    private RewardAdInfo rewardAdInfo;
    private String TAG = "RFSdk_" + this.getClass().getSimpleName();

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // 广告位id
            String placementId = (String) serverExtra.get("placementId");
            String customInfo = (String) serverExtra.get("custom_info");
            JSONObject customInfoJsonObject = new JSONObject(customInfo);
            boolean isMute = true;
            try {
                // With no isMute key the ad plays muted, since the default is true.
                isMute = customInfoJsonObject.optBoolean("isMute", true);
                LogUtils.d(TAG, "loadAd isMute[视频静音设置] 参数: " + isMute);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd isMute[视频静音设置] 参数不存在 " + e.toString());
            }

            boolean isSensorDisable = false;
            try {
                // With no isSensorDisable key, sensors stay enabled, since the default is false.
                isSensorDisable = customInfoJsonObject.optBoolean("isSensorDisable", false);
                LogUtils.d(TAG, "loadAd isImmersive[是否禁用传感器] 参数: " + isSensorDisable);
            } catch (Exception e) {
                LogUtils.d(TAG, "loadAd isImmersive[是否禁用传感器] 参数不存在 " + e.toString());
            }

            // In debug mode the placement from serverExtra is replaced by a fixed value.
            if (RFAdSdk.ISDEBUG) {
                placementId = "YOUR_TEST_REWARD_PLACEMENT_ID";
            }
            LogUtils.d(TAG, "loadAd placementId:" + placementId);

            // Any previous request object and received ad are released before a new one replaces
            // them, so only one RewardAd is live per adapter and a stale ad is never ready.
            if (rewardAd != null) {
                rewardAd.release();
                rewardAd = null;
            }
            if (rewardAdInfo != null) {
                rewardAdInfo.release();
                rewardAdInfo = null;
            }

            // The options are set on the new object before loadAd is called on it, so they apply
            // to this request.
            rewardAd = new RewardAd(activity);
            // 设置是否静音播放
            rewardAd.setMute(isMute);
            // 设置传感器开关
            rewardAd.setSensorDisable(isSensorDisable);
            //设置监听器
            rewardAd.setListener(new RewardAdListener() {
                @Override
                public void onAdReceive(RewardAdInfo rfRewardAd) {
                    rewardAdInfo = rfRewardAd;
                    LogUtils.d("RFSdk", "onAdReceive");

                    if (rfRewardAd == null) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "rfSplashAd is null"));
                        return;
                    }
                    rewardAdInfo = rfRewardAd;

                    LogUtils.d("RFSdk", "onAdReceive");
                    // In bidding mode the integer bid price is turned into a string and reported
                    // before load success. For example, 150 is reported as "150".
                    if (getBiddingType() == 1) {
                        int bidPrice;
                        String ecpm = "0";
                        bidPrice = rewardAdInfo.getBidPrice();
                        try {
                            ecpm = String.valueOf(bidPrice);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d("RFSdk", "Splash getBidPrice 失败");
                        }
                        //Bidding 价格传递
                        callLoadBiddingSuccess(new BidPrice(ecpm));
                    }
                    // Load success is signalled in every mode, after any bid price.
                    callLoadSuccess();
                }

                @Override
                public void onAdReward(RewardAdInfo rfRewardAd) {
                    LogUtils.d("RFSdk", "onAdReward");
                    //广告奖励回调接口
                    callVideoAdReward(true);
                }

                @Override
                public void onAdExpose(RewardAdInfo rfRewardAd) {
                    LogUtils.d("RFSdk", "onAdExpose");
                    //展示成功回调接口
                    callVideoAdShow();
                }

                @Override
                public void onAdClick(RewardAdInfo rfRewardAd) {
                    LogUtils.d("RFSdk", "onAdClick");
                    //点击回调接口
                    callVideoAdClick();
                }

                @Override
                public void onAdClose(RewardAdInfo rfRewardAd) {
                    LogUtils.d("RFSdk", "onAdClose");
                    //广告关闭回调接口
                    callVideoAdClosed();
                }

                @Override
                public void onVideoCompleted(RewardAdInfo rfRewardAd) {
                    LogUtils.d("RFSdk", "onVideoCompleted");
                    //视频播放完成回调接口
                    callVideoAdPlayComplete();
                }

                @Override
                public void onVideoSkip(RewardAdInfo rfRewardAd) {
                    LogUtils.d("RFSdk", "onVideoSkip");
                    //视频跳过
                    callVideoAdSkipped();
                }

                @Override
                public void onAdFailed(com.pelravik.adranfengsdk.ad.error.Error error) {
                    LogUtils.d("RFSdk", "onAdFailed error : " + error.toString());
                    //激励广告请求失败回调
                    callLoadFail(new WMAdapterError(error.getCode(), error.getError()));
                }

                @Override
                public void onVideoError(RewardAdInfo rfRewardAd, String message) {
                    LogUtils.d("RFSdk", "onVideoError");
                    //视频异常（播放器）
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), message));
                }
            });
            //请求广告数据
            rewardAd.loadAd(placementId);
        } catch (Throwable e) {
            // Any throwable during setup, including bad custom_info JSON, becomes a load failure.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> extras, Map<String, Object> serverExtra) {
        // When no ad has been received, show does nothing and no error callback is sent.
        if (rewardAdInfo != null) {
            //展示广告
            rewardAdInfo.showRewardAd(activity);
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extra) {
        LogUtils.d(TAG, "notifyBiddingResult " + isWin + ":" + price);
        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            LogUtils.d(TAG, "notifyBiddingResult serverExtra " + entry.getKey() + ":" + entry.getValue());
        }
        // price is a number string whose fraction is dropped, e.g. "150" and "150.5" give 150.
        // Nothing is sent before an ad has been received.
        if (rewardAdInfo != null) {
            if (isWin) {
                rewardAdInfo.sendWinNotice(Double.valueOf(price).intValue());
            } else {
                rewardAdInfo.sendLossNotice(Double.valueOf(price).intValue(), 1);
            }
        }
    }

    @Override
    public boolean isReady() {
        // The ad is ready only when the request object and the received ad both exist and the ad
        // has not timed out.
        return rewardAd != null && rewardAdInfo != null && !rewardAdInfo.isOvertime();
    }

    @Override
    public void destroyAd() {
        // Both references are nulled after release, so isReady returns false and the bid notices
        // and show become no-ops until the next successful load.
        if (rewardAd != null) {
            rewardAd.release();
            rewardAd = null;
        }
        if (rewardAdInfo != null) {
            rewardAdInfo.release();
            rewardAdInfo = null;
        }
    }
}
