/*
 * Bridges an Evvitra rewarded video ad into the host SDK's custom reward adapter. loadAd checks
 * the server extras, builds the Evvitra ad and attaches one listener that turns Evvitra events
 * into host callbacks. Loading has two stages: onAdLoadSuccess only records the price, and the
 * host hears of a successful load only at onAdRenderSuccess, which also sets the ready flag.
 * isReady and showAd need both a non-null ad and that flag, so a show must follow a render
 * success. notifyBiddingResult passes the host's auction outcome to the same ad object. destroyAd
 * detaches and drops the ad, after which isReady is false and showAd reports a play error.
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
import cn.evvitra.ad.inland.core.reward.EvvitraRewardVideoListener;
import cn.evvitra.ad.inland.core.reward.EvvitraRewardedVideoAd;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapts a Evvitra rewarded video ad to the WindMill custom reward adapter. The ad counts as ready
 * only after its render succeeds.
 */
public class EvvitraToBidRewardVideoAdapter extends WMCustomRewardAdapter {
    /**
     * 激励视频广告对象
     */
    private EvvitraRewardedVideoAd mEvvitraRewardedVideoAd;
    /**
     * Holds the price from the latest onAdLoadSuccess until onAdRenderSuccess hands it to the
     * host. It is 0.0 until the first load success, and each later load overwrites it.
     */
    private double bidPrice = 0.0d;
    /**
     * Set true only in onAdRenderSuccess and cleared just before each Evvitra loadAd. isReady
     * needs it together with a non-null ad.
     */
    private boolean isAdLoaded;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // The Activity is passed on as the Context for the Evvitra ad.
        startBid(activity, localExtra, serverExtra);
    }

    /**
     * Checks inputs before any Evvitra object is made. A null context or serverExtra, or an empty
     * or absent placementId, ends the load with host error code -1, and no ad is created.
     */
    private void startBid(Context context, Map<String, Object> localExtra,
                          Map<String, Object> serverExtra) {
        try {
            if (context == null || serverExtra == null) {
                callLoadFail(new WMAdapterError(-1, "The context or serverExtra of Evvitra can not be null"));
                return;
            }
            // If the value is not a String, the cast throws ClassCastException, and the catch
            // below reports it as a code -1 load failure.
            String placementId = (String) serverExtra.get("placementId");
            if (TextUtils.isEmpty(placementId)) {
                callLoadFail(new WMAdapterError(-1, "The slot_ID of Evvitra can not be null."));
                return;
            }
            LogEvvitra.e("EvvitraToBidRewardVideoAdapter startBiddingRequest placementId=" + placementId + " this=" + this);
            startLoad(context, placementId);
        } catch (Throwable throwable) {
            toBidFailed(throwable);
        }
    }

    /**
     * Shared failure path for startBid. The throwable's message, which may be null, becomes the
     * text of a code -1 load failure.
     */
    private void toBidFailed(Throwable throwable) {
        LogEvvitra.e("EvvitraToBidRewardVideoAdapter startBid Throwable=" + throwable.getMessage());
        callLoadFail(new WMAdapterError(-1, throwable.getMessage()));
    }

    /**
     * Each call creates a new ad object and replaces the field. Later callbacks, isReady, showAd
     * and notifyBiddingResult therefore all act on the newest ad.
     */
    private void startLoad(Context context, String placementId) {
        try {
            LogEvvitra.e("EvvitraToBidRewardVideoAdapter startLoad");
            // The slot is built from the placementId with fixed size and timing values. The splash
            // adapter uses the same values except image scale 2 instead of 4.
            EvvitraSlotConfig evvitraSlotConfig = new EvvitraSlotConfig.Builder().setSlotID(placementId)
                    .setSize(1080, 1920).setTolerateTime(5).setImageScale(4)
                    .build();

            mEvvitraRewardedVideoAd = new EvvitraRewardedVideoAd(context, evvitraSlotConfig);
            // The listener is attached before loadAd, so it is in place for every event the load
            // produces. Most handlers forward to a single host callback; onVideoStart only logs.
            mEvvitraRewardedVideoAd.setEvvitraRewardVideoListener(new EvvitraRewardVideoListener() {
                @Override
                public void onAdClick() {
                    //激励视频广告被点击
                    LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdClick");
                    callVideoAdClick();
                }

                @Override
                public void onAdClose() {
                    //激励视频广告被关闭
                    LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdClose");
                    callVideoAdClosed();
                }

                @Override
                public void onAdExposure() {
                    //视频广告展示
                    LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onRewardedVideoImpression");
                    callVideoAdShow();
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError fail) {
                    //广告请求失败
                    try {
                        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdLoadFailure" + fail.getCode() + fail.getDesc());
                        // The Evvitra code must parse as an int. If it doesn't, the exception is
                        // only logged and the host gets no failure. The "" + prefix turns a null
                        // description into the text "null".
                        callLoadFail(new WMAdapterError(Integer.parseInt(fail.getCode()), "" + fail.getDesc()));
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdLoadFailure e=" + e.getMessage());
                    }
                }

                @Override
                public void onAdLoadSuccess(double price) {
                    //广告请求成功，记录本次竞价的eCPM
                    LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdLoadSuccess" + price);
                    // Only stored here. It is reported to the host later, in onAdRenderSuccess. A
                    // bidding ad hears of its win in notifyBiddingResult.
                    bidPrice = price;
                    // For any bidding type other than 1, the Evvitra ad is told it won at price 0
                    // as soon as it loads, before render.
                    if (mEvvitraRewardedVideoAd != null && getBiddingType() != 1) {
                        mEvvitraRewardedVideoAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                    }
                }

                @Override
                public void onAdPlayFailure(EvvitraAdError fail) {
                    //广告播放失败
                    try {
                        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdPlayFailure" + fail.getCode() + fail.getDesc());
                        // Reported to the host as a play error, not a load failure. The Evvitra
                        // code goes through the same int parsing as on the load failure path.
                        callVideoAdPlayError(new WMAdapterError(Integer.parseInt(fail.getCode()), "" + fail.getDesc()));
                    } catch (Throwable throwable) {
                        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdPlayFailure e=" + fail.getCode() + fail.getDesc());
                    }
                }

                @Override
                public void onAdRenderFailure(EvvitraAdError fail) {
                    //广告渲染失败
                    try {
                        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdRenderFailure" + fail.getCode() + fail.getDesc());
                        // A render failure counts as a failed load for the host. isAdLoaded stays
                        // false, so the ad never becomes ready.
                        callLoadFail(new WMAdapterError(Integer.parseInt(fail.getCode()), "" + fail.getDesc()));
                    } catch (Throwable throwable) {
                        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdRenderFailure e=" + fail.getCode() + fail.getDesc());
                    }
                }

                @Override
                public void onAdRenderSuccess() {
                    //广告渲染成功
                    try {
                        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdRenderSuccess" + bidPrice + " getBiddingType()=" + getBiddingType() + " placementId=" + placementId);
                        // Set before the host callbacks, so a host that calls isReady or showAd
                        // from inside callLoadSuccess already sees the ad as ready.
                        isAdLoaded = true;
                        //bidding广告上报竞价eCPM
                        if (getBiddingType() == 1) {
                            // Example: a load success at price 12.5 gives BidPrice("12.5"). The
                            // bidding price always reaches the host before callLoadSuccess.
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(bidPrice)));
                        }
                        callLoadSuccess();
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdRenderSuccess e=" + e.getMessage());
                    }
                }

                @Override
                public void onAdReward() {
                    //发放奖励
                    LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdReward");
                    // Always reports the reward as granted. Evvitra passes no reward details here.
                    callVideoAdReward(true);
                }

                @Override
                public void onAdShowFailure(EvvitraAdError fail) {
                    //广告展示失败
                    try {
                        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdShowFailure getCode=" + fail.getCode()
                                + " getDesc=" + fail.getDesc());
                        // Show failures share the play-error callback with onAdPlayFailure, so the
                        // host cannot tell the two apart.
                        callVideoAdPlayError(new WMAdapterError(Integer.parseInt(fail.getCode()), "" + fail.getDesc()));
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdShowFailure e=" + fail.getCode() + fail.getDesc());
                    }
                }

                @Override
                public void onAdVideoSkip() {
                    //视频广告被跳过
                    LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onAdVideoSkip");
                    callVideoAdSkipped();
                }

                @Override
                public void onVideoCompleted() {
                    //视频播放完成
                    LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onVideoCompleted");
                    callVideoAdPlayComplete();
                }

                @Override
                public void onVideoStart() {
                    //视频播放开始
                    LogEvvitra.e("EvvitraToBidRewardVideoAdapter  onRewardedVideoAdStart");
                }
            });


            //调用广告请求 (reset first, so that a render success arriving during loadAd stays set)
            isAdLoaded = false;
            mEvvitraRewardedVideoAd.loadAd();
            LogEvvitra.e("EvvitraToBidRewardVideoAdapter loadRewardedVideo");
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidRewardVideoAdapter startLoad Throwable=" + e.getMessage());
            callLoadFail(new WMAdapterError(-1, e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        // The listener is cleared before destroy, which detaches the adapter's handlers from the
        // ad object. Any exception is only logged.
        LogEvvitra.e("EvvitraToBidRewardVideoAdapter  destory");
        //释放资源
        try {
            if (mEvvitraRewardedVideoAd != null) {
                //清空监听
                mEvvitraRewardedVideoAd.setEvvitraRewardVideoListener(null);
                //销毁
                mEvvitraRewardedVideoAd.destroy();
                mEvvitraRewardedVideoAd = null;
            }
        } catch (Exception e) {
            LogEvvitra.e("EvvitraToBidRewardVideoAdapter destory Exception=" + e.getMessage());
        }
    }


    @Override
    public boolean isReady() {
        boolean isReady;
        // destroyAd does not reset isAdLoaded. The null check on the ad is therefore what makes a
        // destroyed adapter report not ready.
        if (mEvvitraRewardedVideoAd != null && isAdLoaded) {
            LogEvvitra.e("EvvitraToBidRewardVideoAdapter  isAdReady() return true");
            isReady = true;
        } else {
            LogEvvitra.e("EvvitraToBidRewardVideoAdapter isAdReady=false");
            isReady = false;
        }
        return isReady;
    }


    @Override
    public void notifyBiddingResult(boolean isWin, String winPrice2ndPrice, Map<String, Object> lossNoticeParams) {
        //竞价结果上报
        try {
            // Skipped when no ad exists, for example after destroyAd or when setup failed before
            // the ad was built.
            if (mEvvitraRewardedVideoAd != null) {
                if (isWin) {
                    // The host's price string is parsed as a double, so "8.3" becomes 8.3. A null
                    // or non-numeric string throws and is only logged, and Evvitra gets no notice.
                    mEvvitraRewardedVideoAd.notifyWinPrice(Double.parseDouble(winPrice2ndPrice), EvvitraBidderSource.OtherReason);
                } else {
                    mEvvitraRewardedVideoAd.notifyWinPriceFailure(Double.parseDouble(winPrice2ndPrice), EvvitraBidderSource.OtherReason, EvvitraLossReason.BidFailure);
                }
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidRewardVideoAdapter notifyBiddingResult Throwable=" + e.getMessage());
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> rewardInfo, Map<String, Object> extra) {
        try {
            // isReady() is called here for the log and again in the condition below, so each show
            // logs readiness twice.
            LogEvvitra.e("EvvitraToBidRewardVideoAdapter  show mEvvitraRewardedVideoAd != null" + (mEvvitraRewardedVideoAd != null) + "isAdReady()=" + isReady());
            // Shows only when ready. Otherwise nothing is shown and a play error goes to the host.
            // rewardInfo and extra are not used.
            if (mEvvitraRewardedVideoAd != null && isReady()) {
                mEvvitraRewardedVideoAd.showAd(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(-1, "ad is not ready"));
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidRewardVideoAdapter  showAd e=" + e.getMessage());
            // A throw from the Evvitra showAd, or from the readiness check, is turned into a code
            // -1 play error for the host.
            callVideoAdPlayError(new WMAdapterError(-1, e.getMessage()));
        }
    }

}
