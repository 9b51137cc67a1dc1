/*
 * Lets a WMCustomBannerAdapter host load, show and settle bids for an EvvitraBannerAd. loadAd
 * passes to startBid, which checks serverExtra, reads the placement ID and parses a size from the
 * custom_info JSON. startLoad then builds the banner and attaches a listener that turns its
 * callbacks into the host's call* methods. A load counts as finished only on render success, which
 * sets isAdLoaded for isReady and, for bidding type 1, reports bidPrice before callLoadSuccess.
 * adView, isAdLoaded and bidPrice are shared between these callbacks and the host-facing methods,
 * and destroyAd detaches the listener and drops adView.
 */
package cn.evvitra.ad.tobid.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.banner.EvvitraBannerAd;
import cn.evvitra.ad.inland.core.banner.EvvitraBannerListener;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

import org.json.JSONObject;

/**
 * Wraps EvvitraBannerAd as a custom banner for the windmill SDK, which drives loading, readiness and
 * the bidding result.
 */
public class EvvitraToBidBannerAdapter extends WMCustomBannerAdapter {

    /**
     * Created in startLoad and returned as the banner view itself; null before the first load and
     * after destroyAd.
     */
    private EvvitraBannerAd adView;
    /**
     * True only after a render success for the current load; startLoad resets it before each
     * request.
     */
    public boolean isAdLoaded;
    /**
     * Price from onAdLoadSuccess, held until render success reports it to the host.
     */
    private double bidPrice = 0;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        LogEvvitra.e("EvvitraToBidBannerAdapter loadAd");
        startBid(activity, serverExtra, localExtra);
    }

    /**
     * 开始竞价
     */
    private void startBid(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            // Each check below ends with callLoadFail and return, so startLoad runs only with a
            // non-null context, a non-empty custom_info and a non-empty placementId.
            if (context == null || serverExtra == null) {
                callLoadFail(new WMAdapterError(-1, "The context or serverExtra of Evvitra can not be null"));
                return;
            }

            // A non-String value throws ClassCastException, which the catch below reports through
            // callLoadFail with its message.
            String appInfo = (String) serverExtra.get("custom_info");
            if (TextUtils.isEmpty(appInfo)) {
                callLoadFail(new WMAdapterError(-1, "appCustomInfo is null"));
                return;
            }

            JSONObject jsonObject = new JSONObject(appInfo);
            // optInt yields 0 for a missing key, so custom_info {"h":90} gives width 0; malformed
            // JSON throws and is reported by the catch.
            int width = jsonObject.optInt("w");
            int height = jsonObject.optInt("h");
            String slotID = (String) serverExtra.get("placementId");
            if (TextUtils.isEmpty(slotID)) {
                callLoadFail(new WMAdapterError(-1, "The slot_ID of Evvitra can not be null."));
                return;
            }
            LogEvvitra.e("EvvitraToBidBannerAdapter startBiddingRequest placementId=" + slotID + "  this=" + this);
            LogEvvitra.e("EvvitraToBidBannerAdapter size w=" + width + "h=" + height);
            startLoad(context, slotID, width, height);
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidBannerAdapter startBid Throwable=" + e.getMessage());
            callLoadFail(new WMAdapterError(-1, e.getMessage()));
        }
    }

    private void startLoad(Context context, String slotID, int width, int height) {
        // Only width is checked: {"w":300} keeps height 0, while {"w":0,"h":250} becomes 320x50.
        if ((width <= 0)) {
            width = 320;
            height = 50;
        }
        try {
            LogEvvitra.e("EvvitraToBidBannerAdapter startLoad");
            EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(slotID)//广告位ID
                    .setSize(width, height)//广告位尺寸
                    .setTolerateTime(5.0f)//容错时间
                    .setImageScale(4)// 原图拉取方式
                    .build();

            // A non-Activity context leaves activity null, and the banner is still built with it.
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            adView = new EvvitraBannerAd(activity, slotConfig);
            adView.setEvvitraBannerListener(new EvvitraBannerListener() {
                @Override
                public void onAdLoadSuccess(double price) {
                    try {
                        LogEvvitra.e("EvvitraToBidBannerAdapter  onAdLoadSuccess" + price);
                        // bidPrice is kept for onAdRenderSuccess; the host is not told about the
                        // load here.
                        bidPrice = price;
                        if (adView != null && getBiddingType() != 1) {
                            // Without bidding, the win is sent to Evvitra at once with price 0; a
                            // bidding ad hears of its win or loss in notifyBiddingResult.
                            adView.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                        }
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidBannerAdapter onAdLoadSuccess Throwable=" + e.getMessage());
                    }
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                    // getCode() is a string parsed as an int; if it is not numeric, parseInt
                    // throws and the failure is only logged, so callLoadFail is never made.
                    try {
                        LogEvvitra.e("EvvitraToBidBannerAdapter  onAdLoadFailure" + evvitraAdError.getCode() + evvitraAdError.getDesc());
                        callLoadFail(new WMAdapterError(Integer.parseInt(evvitraAdError.getCode()), evvitraAdError.getDesc() + ""));
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidBannerAdapter  callLoadFail e=" + evvitraAdError.getCode() + evvitraAdError.getDesc());
                    }
                }

                @Override
                public void onAdRenderSuccess() {
                    try {
                        LogEvvitra.e("EvvitraToBidBannerAdapter  onAdRenderSuccess" + bidPrice + " getBiddingType()=" + getBiddingType() + " placementId=" + slotID);
                        isAdLoaded = true;
                        //竞价的
                        if (getBiddingType() == 1) {
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(bidPrice)));
                        }
                        //加载成功
                        callLoadSuccess();
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidBannerAdapter onAdRenderSuccess Throwable=" + e.getMessage());
                    }
                }

                @Override
                public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                    // Parsed as in onAdLoadFailure; a render failure is reported to the host as a
                    // load failure.
                    try {
                        LogEvvitra.e("EvvitraToBidBannerAdapter  onAdRenderFailure" + evvitraAdError.getCode() + evvitraAdError.getDesc());
                        callLoadFail(new WMAdapterError(Integer.parseInt(evvitraAdError.getCode()), evvitraAdError.getDesc() + ""));
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidBannerAdapter  onAdRenderFailure e=" + evvitraAdError.getCode() + evvitraAdError.getDesc());
                    }
                }

                @Override
                public void onAdExposure() {
                    LogEvvitra.e("EvvitraToBidBannerAdapter  onBannerAdShow");
                    callBannerAdShow();
                }


                @Override
                public void onAdShowFailure(EvvitraAdError evvitraAdError) {
                    LogEvvitra.e("EvvitraToBidBannerAdapter  onAdShowFailure");
                    // A show failure with a non-numeric code is only logged.
                    try {
                        callBannerAdShowError(new WMAdapterError(Integer.parseInt(evvitraAdError.getCode()), evvitraAdError.getDesc() + ""));
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidBannerAdapter  onAdShowFailure e=" + evvitraAdError.getCode() + evvitraAdError.getDesc());
                    }
                }

                @Override
                public void onAdClick() {
                    LogEvvitra.e("EvvitraToBidBannerAdapter  onAdClick");
                    callBannerAdClick();
                }

                @Override
                public void onAdClose() {
                    LogEvvitra.e("EvvitraToBidBannerAdapter  onAdClose");
                    callBannerAdClosed();
                }
            });
            // Reset before loadAd, so that a render success arriving during loadAd stays set.
            isAdLoaded = false;
            // An exception from loadAd is reported through callLoadFail by the catch below.
            adView.loadAd();
            LogEvvitra.e("EvvitraToBidBannerAdapter loadBanner");
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidBannerAdapter startLoad Throwable=" + e.getMessage());
            callLoadFail(new WMAdapterError(-1, e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        try {
            LogEvvitra.e("EvvitraToBidBannerAdapter destory");
            if (adView != null) {
                // The listener is cleared before destroy so no late callback reaches this adapter
                // once adView is dropped.
                adView.setEvvitraBannerListener(null);
                adView.destroy();
                adView = null;
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidBannerAdapter destroyAd Throwable=" + e.getMessage());
        }
    }

    @Override
    public View getBannerView() {
        // The log prints true when no banner exists, in which case the host receives null.
        LogEvvitra.e("EvvitraToBidBannerAdapter getBannerView=" + (adView == null));
        return adView;
    }

    @Override
    public boolean isReady() {
        LogEvvitra.e("EvvitraToBidBannerAdapter  isAdReady() isAdLoaded=" + isAdLoaded);
        // Both conditions are needed: destroyAd does not reset isAdLoaded, but it does null
        // adView.
        if (adView != null && isAdLoaded) {
            LogEvvitra.e("EvvitraToBidBannerAdapter  isAdReady() return true");
            return true;
        }
        LogEvvitra.e("EvvitraToBidBannerAdapter isAdReady=false");
        return false;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String winnerPrice, Map<String, Object> ext) {
        try {
            if (adView != null) {
                if (isWin) {
                    // winnerPrice is parsed as a double; a null or non-numeric value throws, is
                    // logged, and neither notification is sent. On a win, "15.0" is passed as 15.0
                    // with OtherReason.
                    adView.notifyWinPrice(Double.parseDouble(winnerPrice), EvvitraBidderSource.OtherReason);
                } else { //输
                    // A loss passes the winning price with BidFailure as the reason.
                    adView.notifyWinPriceFailure(Double.parseDouble(winnerPrice), EvvitraBidderSource.OtherReason, EvvitraLossReason.BidFailure);
                }
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidBannerAdapter notifyBiddingResult Throwable=" + e.getMessage());
        }
    }
}
