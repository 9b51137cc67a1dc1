/*
 * Bridges an Evvitra splash ad into the host SDK's custom splash adapter along the same path as
 * the rewarded video adapter. loadAd checks the server extras, builds the ad and attaches one
 * listener that maps Evvitra events to host splash callbacks. A host load success comes only from
 * onAdRenderSuccess, which sets the ready flag; isReady combines that flag with a non-null ad.
 * notifyBiddingResult passes the auction outcome to the ad, and destroyAd destroys and drops it.
 * getEvvitraSplashAd exposes whichever ad object is current.
 */
package cn.evvitra.ad.tobid.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.splash.EvvitraSplashAd;
import cn.evvitra.ad.inland.core.splash.EvvitraSplashListener;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

/**
 * Adapts a Evvitra splash ad to the WindMill custom splash adapter. It loads without a container;
 * the container arrives at showAd.
 */
public class EvvitraToBidSplashAdapter extends WMCustomSplashAdapter {
    /**
     * 开屏广告对象
     */
    private EvvitraSplashAd evvitraSplashAd;
    /**
     * Holds the price from onAdLoadSuccess until onAdRenderSuccess, which hands it to the host
     * when getBiddingType() is 1.
     */
    private double bidPrice = 0.0d;
    /**
     * True only after a render success and cleared before each loadAd. destroyAd leaves it
     * unchanged and clears only the ad field.
     */
    private boolean isAdLoaded;

    //开屏广告
    @Override
    public void loadAd(final Activity activity, final ViewGroup spreadViewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // The Activity serves as the Context the Evvitra ad is built with.
        startBid(activity, localExtra, serverExtra);
    }

    /**
     * Applies the same checks as the rewarded video adapter. A null context or serverExtra, or an
     * empty or absent placementId, gives a code -1 load failure, and no ad object is created.
     */
    private void startBid(Context context, Map<String, Object> localExtra,
                          Map<String, Object> serverExtra) {
        try {
            if (context == null || serverExtra == null) {
                callLoadFail(new WMAdapterError(-1, "The context or serverExtra of Evvitra can not be null"));
                return;
            }

            // A non-String value makes the cast throw, and the catch below reports that as a code
            // -1 load failure.
            String placementId = (String) serverExtra.get("placementId");
            if (TextUtils.isEmpty(placementId)) {
                callLoadFail(new WMAdapterError(-1, "The slot_ID of Evvitra can not be null."));
                return;
            }
            LogEvvitra.e("EvvitraToBidSplashAdapter startBiddingRequest placementId=" + placementId + " this=" + this);
            startLoad(context, placementId);
        } catch (Throwable throwable) {
            LogEvvitra.e("EvvitraToBidSplashAdapter startBid Throwable=" + throwable.getMessage());
            callLoadFail(new WMAdapterError(-1, throwable.getMessage()));
        }
    }


    private void startLoad(Context context, String placementId) {
        try {
            LogEvvitra.e("EvvitraToBidSplashAdapter startLoad");
            // Image scale 2 differs from the rewarded video slot's 4; the other slot values are
            // the same.
            EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder().setSlotID(placementId)
                    .setSize(1080, 1920).setTolerateTime(5).setImageScale(2)
                    .build();
            // Replaces any earlier ad in the field, so every later call and callback acts on the
            // newest ad.
            evvitraSplashAd = new EvvitraSplashAd(context, slotConfig);
            //在广告加载前设置广告的监听
            evvitraSplashAd.setEvvitraSplashListener(new EvvitraSplashListener() {
                @Override
                public void onAdClick() {
                    //点击广告
                    LogEvvitra.e("EvvitraToBidSplashAdapter  onAdClick =");
                    callSplashAdClick();
                }

                @Override
                public void onAdClose() {
                    //广告关闭回调
                    LogEvvitra.e("EvvitraToBidSplashAdapter  onAdClose =");
                    callSplashAdClosed();
                }

                @Override
                public void onAdExposure() {
                    //曝光
                    LogEvvitra.e("EvvitraToBidSplashAdapter  onAdExposure =");
                    // The host hears that the splash is shown on exposure, not on render.
                    callSplashAdShow();
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError fail) {
                    //广告加载失败后的回调
                    try {
                        LogEvvitra.e("EvvitraToBidSplashAdapter  onAdLoadFailure" + fail.getCode() + fail.getDesc());
                        // If the Evvitra code is not an integer, parseInt throws. The host then
                        // gets no load failure, only the log line.
                        callLoadFail(new WMAdapterError(Integer.parseInt(fail.getCode()), "" + fail.getDesc()));
                    } catch (Throwable throwable) {
                        LogEvvitra.e("EvvitraToBidSplashAdapter  callLoadFail e=" + fail.getCode() + fail.getDesc());
                    }
                }

                @Override
                public void onAdLoadSuccess(double price) {
                    //广告加载成功的回调，记录本次竞价的eCPM
                    LogEvvitra.e("EvvitraToBidSplashAdapter  onAdLoadSuccess" + price);
                    bidPrice = price;
                    if (evvitraSplashAd != null && getBiddingType() != 1) {
                        // Runs only while the ad object exists. After destroyAd the field is null.
                        // A bidding ad hears of its win in notifyBiddingResult.
                        evvitraSplashAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                    }
                }

                @Override
                public void onAdRenderFailure(EvvitraAdError fail) {
                    //广告渲染失败的回调
                    try {
                        LogEvvitra.e("EvvitraToBidSplashAdapter  onAdRenderFailure" + fail.getCode() + fail.getDesc());
                        // A render failure is reported as a load failure, and isAdLoaded stays
                        // false.
                        callLoadFail(new WMAdapterError(Integer.parseInt(fail.getCode()), "" + fail.getDesc()));
                    } catch (Throwable throwable) {
                        LogEvvitra.e("EvvitraToBidSplashAdapter  onAdRenderFailure e=" + fail.getCode() + fail.getDesc());
                    }
                }

                @Override
                public void onAdRenderSuccess() {
                    //广告渲染成功的回调
                    try {
                        LogEvvitra.e("EvvitraToBidSplashAdapter  onAdRenderSuccess" + bidPrice + " getBiddingType()=" + getBiddingType() + " placementId=" + placementId);
                        // Set before callLoadSuccess, so a host that checks isReady or shows the
                        // ad from inside that callback sees it as ready.
                        isAdLoaded = true;
                        //bidding广告上报竞价eCPM
                        if (getBiddingType() == 1) {
                            // Example: a stored price of 3.0 becomes BidPrice("3.0"). Other
                            // bidding types skip this step and go straight to callLoadSuccess.
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(bidPrice)));
                        }
                        callLoadSuccess();
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidSplashAdapter onAdRenderSuccess Throwable=" + e.getMessage());
                    }
                }

                @Override
                public void onAdShowFailure(EvvitraAdError fail) {
                    //广告展示失败后的回调
                    LogEvvitra.e("EvvitraToBidSplashAdapter  onAdShowFailure");
                    try {
                        // Show failures use the splash-specific error callback. The code must
                        // parse as an int for the error to be sent.
                        callSplashAdShowError(new WMAdapterError(Integer.parseInt(fail.getCode()), "" + fail.getDesc()));
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidSplashAdapter  onAdShowFailure e=" + fail.getCode() + fail.getDesc());
                    }
                }

                @Override
                public void onAdSkip() {
                    //跳过广告
                    LogEvvitra.e("EvvitraToBidSplashAdapter  onAdSkip =");
                    callSplashAdSkipped();
                }
            });

            //获取广告数据
            // Reset before loadAd, so that a render success arriving during loadAd stays set.
            // A throw anywhere in setup is reported to the host as load failure code -1.
            isAdLoaded = false;
            evvitraSplashAd.loadAd();
            LogEvvitra.e("EvvitraToBidSplashAdapter loadSplash");
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidSplashAdapter startBid Throwable=" + e.getMessage());
            callLoadFail(new WMAdapterError(-1, e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        try {
            LogEvvitra.e("EvvitraToBidSplashAdapter destory");
            //释放资源
            if (evvitraSplashAd != null) {
                // Nulling the field afterwards makes isReady false, makes showAd a no-op, and
                // makes getEvvitraSplashAd return null.
                evvitraSplashAd.destroy();
                evvitraSplashAd = null;
            }
        } catch (Throwable throwable) {
            LogEvvitra.e("EvvitraToBidSplashAdapter destroyAd Throwable=" + throwable.getMessage());
        }
    }

    /**
     * Returns the current ad object. It is null before the first load and after destroyAd.
     */
    public EvvitraSplashAd getEvvitraSplashAd() {
        return evvitraSplashAd;
    }

    @Override
    public boolean isReady() {
        boolean isReady;
        // Both conditions are needed: the ad object must exist and its render must have succeeded.
        if (evvitraSplashAd != null && isAdLoaded) {
            LogEvvitra.e("EvvitraToBidSplashAdapter  isAdReady() return true");
            isReady = true;
        } else {
            LogEvvitra.e("EvvitraToBidSplashAdapter isAdReady=false");
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String winPrice2ndPrice, Map<String, Object> lossNoticeParams) {
        //竞价结果上报
        try {
            // With no ad, as before loading or after destroyAd, the bidding result is dropped.
            if (evvitraSplashAd != null) {
                if (isWin) {
                    // winPrice2ndPrice, such as "5.2", is parsed to 5.2 for both win and loss
                    // notices. A null or non-numeric value throws and is only logged.
                    evvitraSplashAd.notifyWinPrice(Double.parseDouble(winPrice2ndPrice), EvvitraBidderSource.OtherReason);
                } else {
                    evvitraSplashAd.notifyWinPriceFailure(Double.parseDouble(winPrice2ndPrice), EvvitraBidderSource.OtherReason, EvvitraLossReason.BidFailure);
                }
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidSplashAdapter notifyBiddingResult Throwable=" + e.getMessage());
        }
    }


    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> localExtra) {
        try {
            LogEvvitra.e("EvvitraToBidSplashAdapter show");
            // Shows whenever the ad object exists, without checking isReady. With no ad nothing
            // happens, and the host is not told.
            if (evvitraSplashAd != null) {
                evvitraSplashAd.showAd(container);
            }
        } catch (Throwable e) {
            // Exceptions from the Evvitra showAd are only logged; the host receives no show error
            // for them.
            LogEvvitra.e("EvvitraToBidSplashAdapter showAd Throwable=" + e.getMessage());
        }
    }

}
