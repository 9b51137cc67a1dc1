/*
 * Adapts an Evvitra interstitial to the WMCustomInterstitialAdapter contract. loadAd checks the
 * placementId from the server extras, then startLoad builds an EvvitraInterstitialAd with a
 * listener that turns each Evvitra event into the matching call method of the base class. Loading
 * has two stages: onAdLoadSuccess stores the price, and onAdRenderSuccess sets isAdLoaded and
 * reports success, sending a bid price first when getBiddingType() is 1. isReady and showAd depend
 * on that flag and on mEvvitraInterstitialAd, which notifyBiddingResult and destroyAd also use, so
 * these do nothing useful before a load or after destroy.
 */
package cn.evvitra.ad.tobid.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.interstitial.EvvitraInterstitialAd;
import cn.evvitra.ad.inland.core.interstitial.EvvitraInterstitialListener;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告
 */
public class EvvitraToBidInterstitialAdapter extends WMCustomInterstitialAdapter {

    /**
     * Replaced on each startLoad; destroyAd sets it back to null.
     */
    private EvvitraInterstitialAd mEvvitraInterstitialAd;
    /**
     * True only after a render success since the last startLoad reset it.
     */
    private boolean isAdLoaded;
    /**
     * Written in onAdLoadSuccess and read in onAdRenderSuccess. If a render success arrives with
     * no load success since the last one, the earlier price is reported.
     */
    private double bidPrice = 0;  //竞价价格

    @Override
    public void loadAd(Activity activity, Map<String, Object> extras, Map<String, Object> serverExtras) {
        // The Activity is passed on as a plain Context. Note that startBid takes serverExtras
        // before extras, the reverse of this method's order.
        startBid(activity, serverExtras, extras);
    }

    /**
     * 竞价请求
     */
    private void startBid(Context context, Map<String, Object> serverExtras, Map<String, Object> extras) {
        try {
            //1.获取广告位ID
            if (context == null || serverExtras == null) {
                callLoadFail(new WMAdapterError(-1, "The context or serverExtra of Evvitra can not be null"));
                return;
            }
            // A non-String placementId makes this cast throw ClassCastException, which the outer
            // catch reports through callLoadFail.
            String slot_id = (String) serverExtras.get("placementId");
            if (TextUtils.isEmpty(slot_id)) {
                callLoadFail(new WMAdapterError(-1, "The slot_ID of Evvitra can not be null."));
                return;
            } else {
                LogEvvitra.e("EvvitraToBidInterstitialAdapter startBiddingRequest placementId=" + slot_id + " this=" + EvvitraToBidInterstitialAdapter.this);
                try {
                    startLoad(context, slot_id);
                }catch (Throwable e){
                    LogEvvitra.e("EvvitraToBidInterstitialAdapter startBid Throwable=" + e.getMessage());
                    callLoadFail(new WMAdapterError(-1, e.getMessage()));
                }
            }
        }catch (Throwable e){
            LogEvvitra.e("EvvitraToBidInterstitialAdapter startBid Throwable=" + e.getMessage());
            callLoadFail(new WMAdapterError(-1, e.getMessage()));
        }

    }

    /**
     * 加载广告
     */
    private void startLoad(Context context, String placementId) {
        try {
            LogEvvitra.e("EvvitraToBidInterstitialAdapter startLoad");
            // These size, tolerate-time and scale values are the same for every placement; only
            // the slot ID changes between loads.
            EvvitraSlotConfig evvitraSlotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(placementId)
                    .setSize(300, 400) //背景图宽高设置
                    .setTolerateTime(5) //超时时间
                    .setImageScale(4)
                    .build();

            // For a non-Activity context, a null Activity is passed to EvvitraInterstitialAd.
            Activity activity = null;
            if(context instanceof Activity){
                activity =  (Activity) context;
            }
            this.mEvvitraInterstitialAd = new EvvitraInterstitialAd(activity, evvitraSlotConfig);
            // The listener is attached before loadAd below, so events from the load have a
            // receiver.
            this.mEvvitraInterstitialAd.setEvvitraInterstitialListener(new EvvitraInterstitialListener() {
                @Override
                public void onAdClick() {
                    LogEvvitra.e("EvvitraToBidInterstitialAdapter  onAdClick");
                    callVideoAdClick();
                }

                @Override
                public void onAdClose() {
                    // The listener has no separate completion event, so play-complete is reported
                    // on each close, just before closed.
                    LogEvvitra.e("EvvitraToBidInterstitialAdapter  onAdClose");
                    //视频播放完成回调
                    callVideoAdPlayComplete();
                    //广告关闭回调
                    callVideoAdClosed();
                }

                @Override
                public void onAdExposure() {
                    LogEvvitra.e("EvvitraToBidInterstitialAdapter  onAdExposure");
                    //广告展示成功回调
                    callVideoAdShow();
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError error) {
                    try {
                        // getCode() is parsed as an int. A non-numeric code such as "abc" makes
                        // parseInt throw, and the catch only logs, so no load failure is reported
                        // for that error.
                        LogEvvitra.e("EvvitraToBidInterstitialAdapter  onAdLoadFailure" + error.getCode() + error.getDesc());
                        callLoadFail(new WMAdapterError(Integer.parseInt(error.getCode()), "" + error.getDesc()));
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidInterstitialAdapter  callLoadFail e=" + error.getCode() + error.getDesc());
                    }
                }

                @Override
                public void onAdLoadSuccess(double price) {
                    LogEvvitra.e("EvvitraToBidInterstitialAdapter  onAdLoadSuccess" + price);
                    // Kept for onAdRenderSuccess, where a bidding load reports it as the bid.
                    bidPrice = price;
                    //广告素材数据 返回成功 ，开始广告素材下载的 回调
                    if (mEvvitraInterstitialAd != null && getBiddingType() != 1) {
                     // Without bidding, a win at price 0 is reported as soon as material is
                     // returned; a bidding ad hears of its win in notifyBiddingResult.
                     mEvvitraInterstitialAd.notifyWinPrice(0d, EvvitraBidderSource.OtherReason);
                    }
                }

                @Override
                public void onAdRenderFailure(EvvitraAdError error) {
                    try {
                        LogEvvitra.e("EvvitraToBidInterstitialAdapter  onAdRenderFailure" + error.getCode() + error.getDesc());
                        callLoadFail(new WMAdapterError(Integer.parseInt(error.getCode()), "" + error.getDesc()));
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidInterstitialAdapter  onAdRenderFailure e=" + error.getCode() + error.getDesc());
                    }
                }

                @Override
                public void onAdRenderSuccess() {
                    //广告素材下载成功回调
                    try {
                        LogEvvitra.e("EvvitraToBidInterstitialAdapter  onAdRenderSuccess" + bidPrice +" getBiddingType()="+getBiddingType()+ " placementId="+placementId);
                        // Set before the callbacks, so isReady already returns true when the host
                        // reacts to the success.
                        isAdLoaded = true;
                        // Bidding type 1 reports the bid first: a price of 12.5 becomes
                        // BidPrice("12.5") through String.valueOf. Any other type gets only
                        // callLoadSuccess.
                        if (getBiddingType() == 1) {
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(bidPrice)));
                        }
                        callLoadSuccess();
                    }catch (Throwable e){
                        LogEvvitra.e("EvvitraToBidInterstitialAdapter onAdRenderSuccess Throwable=" + e.getMessage());
                    }
                }

                @Override
                public void onAdShowFailure(EvvitraAdError error) {
                    LogEvvitra.e("EvvitraToBidInterstitialAdapter  onAdShowFailure");
                    try {
                        // As in the load failure case, a non-numeric code ends in a log line only,
                        // with no play error reported.
                        callVideoAdPlayError(new WMAdapterError(Integer.parseInt(error.getCode()), "" + error.getDesc()));
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidInterstitialAdapter  onAdShowFailure e=" + error.getCode() + error.getDesc());
                    }
                }
            });
            // Reset before loadAd, so that a render success arriving during loadAd stays set.
            isAdLoaded = false;
            this.mEvvitraInterstitialAd.loadAd();
            LogEvvitra.e("EvvitraToBidInterstitialAdapter loadInterstitial");
        }catch (Throwable e){
            LogEvvitra.e("EvvitraToBidInterstitialAdapter startLoad Throwable=" + e.getMessage());
            callLoadFail(new WMAdapterError(-1, e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extras) {
        // A win is reported at the auction's price, a loss at the winner's. The price must parse
        // as a double; otherwise the result is logged and dropped.
        try {
            if (this.mEvvitraInterstitialAd != null) {
                if (isWin) {
                    // A price string such as "3.5" is sent as 3.5; nothing is sent if no ad has
                    // been created or it was destroyed.
                    this.mEvvitraInterstitialAd.notifyWinPrice(Double.parseDouble(price), EvvitraBidderSource.OtherReason);
                } else {
                    this.mEvvitraInterstitialAd.notifyWinPriceFailure(Double.parseDouble(price), EvvitraBidderSource.OtherReason, EvvitraLossReason.BidFailure);
                }
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidInterstitialAdapter notifyBiddingResult Throwable=" + e.getMessage());
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtras) {
        try {
            // isReady is called here for the log and again in the check below, and each call
            // writes its own log line.
            LogEvvitra.e("EvvitraToBidInterstitialAdapter mEvvitraInterstitialAd != null=" + (this.mEvvitraInterstitialAd != null)
                    + "isAdReady()=" + isReady());
            // If the ad is not ready, nothing is shown and a play error is reported.
            if (this.mEvvitraInterstitialAd != null && isReady()) {
                this.mEvvitraInterstitialAd.showAd(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(-1, "ad is not ready"));
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidInterstitialAdapter showAd Throwable=" + e.getMessage());
            callVideoAdPlayError(new WMAdapterError(-1, e.getMessage()));
        }
    }

    /**
     * 判断广告素材是否下载
     */
    @Override
    public boolean isReady() {

        // Both conditions are needed. destroyAd nulls the ad without clearing isAdLoaded, so a
        // destroyed adapter still reports not ready.
        if (this.mEvvitraInterstitialAd != null && isAdLoaded) {
            LogEvvitra.e("EvvitraToBidInterstitialAdapter  isAdReady() return true");
            return true;
        }
        LogEvvitra.e("EvvitraToBidInterstitialAdapter isAdReady=" + false);
        return false;
    }

    @Override
    public void destroyAd() {
        LogEvvitra.e("EvvitraToBidInterstitialAdapter destory");
        try {
            if (this.mEvvitraInterstitialAd != null) {
                // The listener is cleared before destroy, so any event fired during or after
                // destroy has no listener to reach this adapter.
                this.mEvvitraInterstitialAd.setEvvitraInterstitialListener(null);
                this.mEvvitraInterstitialAd.destroy();
                this.mEvvitraInterstitialAd = null;
            }
        } catch (Exception e) {
            LogEvvitra.e("EvvitraToBidInterstitialAdapter destory Exception=" + e.getMessage());
        }
    }

}
