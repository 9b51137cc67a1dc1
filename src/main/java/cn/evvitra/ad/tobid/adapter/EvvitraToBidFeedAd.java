/*
 * Adapts an Evvitra feed ad to the velrilio mediation SDK's native-ad data model as an express ad,
 * one shown only through a view the ad SDK has already rendered. startLoad builds a slot for the
 * placement, creates an EvvitraFeedAd on an Activity, and turns its listener callbacks into calls
 * on the WMCustomNativeAdapter and on the app's interaction listener. The callbacks share state
 * with the rest of the class: price comes from load success, and view and ads come from render
 * success. render, isAdReady, getExpressAdView and getAdDataList later read that state. In bidding
 * mode (type 1) the price goes out as a bid when rendering succeeds, and the outcome comes back
 * through notifyBidding; in every other mode a win at 0 is sent as soon as the load succeeds.
 */
package cn.evvitra.ad.tobid.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.feed.EvvitraFeedAd;
import cn.evvitra.ad.inland.core.feed.EvvitraFeedListener;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流  adapter
 */
public class EvvitraToBidFeedAd extends WMNativeAdData implements EvvitraToBidNativeAdapter.NativeAdDelegate {

    /**
     * Set only through setInteractionListener; a null argument there leaves the earlier listener
     * in place.
     */
    private NativeAdInteractionListener interactionListener;
    /**
     * Invoked only from onAdClose; it stays null until setDislikeInteractionCallback is called.
     */
    private DislikeInteractionCallback dislikeCallback;
    /**
     * The same adapter object that startLoad's callbacks capture as customNativeAdapter, kept so
     * that render and getNetworkId can reach it later.
     */
    private WMCustomNativeAdapter customAdapter;
    /**
     * Stays null if the context was not an Activity or startLoad threw early, so destroy and
     * notifyBidding then do nothing.
     */
    private EvvitraFeedAd feedAd;
    /**
     * Written by onAdRenderSuccess; while it is null, isAdReady is false and getExpressAdView
     * returns null.
     */
    private View view;
    /**
     * Holds the eCPM from onAdLoadSuccess and stays 0 until then.
     */
    private double price = 0;
    /**
     * The same list instance is passed to callLoadSuccess and returned by getAdDataList, so both
     * see every entry appended on render success.
     */
    private List<WMNativeAdData> ads = new ArrayList<>();

    /**
     * Every failure reaches the adapter as callLoadFail: a non-Activity context with code -1, any
     * throwable from setup or loadAd with -1 and its message, and SDK load or render errors with
     * their own code.
     */
    @Override
    public void startLoad(Context context, String placementId, WMCustomNativeAdapter customNativeAdapter) {
        try {
            this.customAdapter = customNativeAdapter;
            LogEvvitra.e("EvvitraToBidFeedAd  placementId=" + placementId);

            // Only the slot ID varies with the placement; the tolerate time, image scale and size
            // are the same for every load.
            EvvitraSlotConfig slot = new EvvitraSlotConfig.Builder()
                    .setSlotID(placementId)
                    .setTolerateTime(5)
                    .setImageScale(4)
                    .setSize(600.0f, 400)
                    .build();
            // EvvitraFeedAd is built from an Activity, so any other Context ends the load here,
            // before feedAd or its listener exist.
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                if (customNativeAdapter != null) {
                    customNativeAdapter.callLoadFail(new WMAdapterError(-1, "context is not a Activity"));
                }
                LogEvvitra.e("EvvitraTpoOnNativeAd  context is not a Activity");
                return;
            }
            feedAd = new EvvitraFeedAd(activity, slot);
            // Each callback below uses the captured customNativeAdapter and null-checks it on its
            // own.
            feedAd.setEvvitraFeedListener(new EvvitraFeedListener() {

                @Override
                public void onAdExposure() {
                    try {
                        LogEvvitra.e("EvvitraToBidFeedAd  onAdExposure");
                        // getAdInFo needs the adapter, so the app listener hears of the exposure
                        // only when both are present; callNativeAdShow still runs without an app
                        // listener.
                        if (interactionListener != null && customNativeAdapter != null) {
                            interactionListener.onADExposed(customNativeAdapter.getAdInFo(EvvitraToBidFeedAd.this));
                        }
                        if(customNativeAdapter!=null){
                            customNativeAdapter.callNativeAdShow(EvvitraToBidFeedAd.this);
                        }
                    } catch (Throwable throwable) {
                        LogEvvitra.e("EvvitraToBidFeedAd onAdExposure Throwable=" + throwable.getMessage());
                    }
                }

                @Override
                public void onAdClick() {
                    try {
                        LogEvvitra.e("EvvitraToBidFeedAd  onAdClick");
                        if (interactionListener != null && customNativeAdapter != null) {
                            interactionListener.onADClicked(customNativeAdapter.getAdInFo(EvvitraToBidFeedAd.this));
                        }
                        if (customNativeAdapter != null) {
                            customNativeAdapter.callNativeAdClick(EvvitraToBidFeedAd.this);
                        }
                    } catch (Throwable throwable) {
                        LogEvvitra.e("EvvitraToBidFeedAd onAdClick Throwable=" + throwable.getMessage());
                    }
                }

                // The close is passed on as a dislike selection with position 0, an empty reason
                // and false, and only if a dislike callback was set.
                @Override
                public void onAdClose() {
                    LogEvvitra.e("EvvitraToBidFeedAd  onAdClose");
                    if (dislikeCallback != null) dislikeCallback.onSelected(0, "", false);
                }

                // This stores the eCPM that onAdRenderSuccess later reports as the bid price. If
                // rendering completes without this call, the bid is sent as "0.0". A bidding ad
                // hears of its win in notifyBidding, once the auction is over.
                @Override
                public void onAdLoadSuccess(double ecpmLevel) {
                    LogEvvitra.e("EvvitraToBidFeedAd  onAdLoadSuccess" + ecpmLevel + " placementId=" + placementId);
                    price = ecpmLevel;
                    // The ad is released at once with notifyWinPrice(0) when there is no adapter
                    // or the bidding type is not 1; for type 1 the call waits for notifyBidding.
                    if (feedAd != null && (customNativeAdapter == null || customNativeAdapter.getBiddingType() != 1)) {
                        feedAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                    }
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError error) {
                    try {
                        LogEvvitra.e("EvvitraToBidFeedAd onAdLoadFailure=:" + error.getFullErrorInfo());
                        if (customNativeAdapter != null) {
                            // The SDK error code is a String parsed with Integer.parseInt; a code
                            // it rejects lands in the catch, which only logs, so no failure is
                            // reported to the adapter.
                            customNativeAdapter.callLoadFail(new WMAdapterError(Integer.parseInt(error.getCode()), error.getDesc()));
                        }
                    } catch (Throwable throwable) {
                        LogEvvitra.e("EvvitraToBidFeedAd  onAdLoadFailure e=" + error.getCode() +
                                error.getDesc());
                    }
                }

                // Unlike the load and render failures, a show failure goes to
                // callNativeAdShowError with this ad, not to callLoadFail.
                @Override
                public void onAdShowFailure(EvvitraAdError error) {
                    try {
                        LogEvvitra.e("EvvitraToBidFeedAd onAdShowFailure=:" + error.getFullErrorInfo());
                        if (customNativeAdapter != null) {
                            customNativeAdapter.callNativeAdShowError(EvvitraToBidFeedAd.this, new WMAdapterError(Integer.parseInt(error.getCode()), error.getDesc()));
                        }
                    } catch (Throwable throwable) {
                        LogEvvitra.e("EvvitraToBidFeedAd  onAdShowFailure e=" + error.getCode() +
                                error.getDesc());
                    }
                }

                // A render failure is reported as a load failure because, for an express ad, the
                // load only counts as finished once the view is rendered.
                @Override
                public void onAdRenderFailure(EvvitraAdError error) {
                    try {
                        LogEvvitra.e("EvvitraToBidFeedAd onAdRenderFailure=:" + error.getFullErrorInfo());
                        if (customNativeAdapter != null) {
                            customNativeAdapter.callLoadFail(new WMAdapterError(Integer.parseInt(error.getCode()), error.getDesc()));
                        }
                    } catch (Throwable throwable) {
                        LogEvvitra.e("EvvitraToBidFeedAd  onAdRenderFailure e=" + error.getCode() +
                                error.getDesc());
                    }
                }

                @Override
                public void onAdRenderSuccess(View adView) {
                    try {
                        LogEvvitra.e("EvvitraToBidFeedAd  onAdRenderSuccess " + price);
                        view = adView;
                        // Each render success appends this object, so the list holds one entry for
                        // every successful render.
                        ads.add(EvvitraToBidFeedAd.this);
                        if (customNativeAdapter != null) {
                            LogEvvitra.e("EvvitraToBidFeedAd  onAdLoadSuccess" + price + " getBiddingType()=" + customNativeAdapter.getBiddingType() + " placementId=" + placementId);
                            // For bidding type 1 the stored price is sent as a string bid first;
                            // for example, a price of 12.5 goes as "12.5". callLoadSuccess follows
                            // for every bidding type.
                            if (customNativeAdapter.getBiddingType() == 1) {
                                customNativeAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                            }
                        }
                        if(customNativeAdapter!=null) {
                            customNativeAdapter.callLoadSuccess(ads);
                        }
                    } catch (Throwable throwable) {
                        LogEvvitra.e("EvvitraToBidFeedAd onAdRenderSuccess Throwable=" + throwable.getMessage());
                    }
                }
            });
            feedAd.loadAd();
            LogEvvitra.e("EvvitraToBidFeedAd loadFeedAd");
        } catch (Throwable throwable) {
            LogEvvitra.e("EvvitraToBidFeedAd notifyBiddingResult Throwable=" + throwable.getMessage());
            if (customNativeAdapter != null) {
                customNativeAdapter.callLoadFail(new WMAdapterError(-1, throwable.getMessage()));
            }
        }
    }

    /**
     * Both outcomes parse price with Double.parseDouble, so "3.2" is reported as 3.2; a null or
     * non-numeric price throws into the catch and nothing reaches feedAd.
     */
    @Override
    public void notifyBidding(boolean isWinner, String price) {
        try {
            if (!isWinner) {
                if (feedAd != null) {
                    feedAd.notifyWinPriceFailure(Double.parseDouble(price), EvvitraBidderSource.OtherReason, EvvitraLossReason.BidFailure);
                }
            } else if (feedAd != null) {
                feedAd.notifyWinPrice(Double.parseDouble(price), EvvitraBidderSource.OtherReason);
            }
        } catch (Throwable throwable) {
            LogEvvitra.e("EvvitraToBidFeedAd notifyBiddingResult Throwable=" + throwable.getMessage());
        }
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    /**
     * Returning true marks the ad as express, so the host shows the view from getExpressAdView
     * rather than the null or empty asset getters and binding methods below.
     */
    @Override
    public boolean isExpressAd() {
        LogEvvitra.e("EvvitraToBidFeedAd isExpressAd");
        return true;
    }

    @Override
    public View getExpressAdView() {
        LogEvvitra.e("EvvitraToBidFeedAd getExpressAdView" + (view == null));
        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    /**
     * Falls back to 0 when startLoad has not stored an adapter.
     */
    @Override
    public int getNetworkId() {
        if (customAdapter != null) {
            LogEvvitra.e("EvvitraToBidFeedAd getNetworkId：" + customAdapter.getChannelId());
            return customAdapter.getChannelId();
        }
        return 0;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getCTAText() {
        return null;
    }

    /**
     * Sends the view kept from onAdRenderSuccess to the app listener with width and height 0, 0;
     * without both a listener and an adapter it does nothing.
     */
    @Override
    public void render() {
        try {
            LogEvvitra.e("EvvitraToBidFeedAd render" + (feedAd != null));
            if (interactionListener != null && customAdapter != null) {
                interactionListener.onADRenderSuccess(customAdapter.getAdInFo(this), view, 0, 0);
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidFeedAd render Throwable=" + e.getMessage());
        }
    }


    /**
     * Becomes true only after onAdRenderSuccess has stored a view.
     */
    @Override
    public boolean isAdReady() {
        return view != null;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        dislikeCallback = dislikeInteractionCallback;
    }

    /**
     * A null listener is ignored, so it cannot clear a listener that was set earlier.
     */
    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        if (interactionListener != null) {
            this.interactionListener = interactionListener;
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View container, List<View> views, List<View> views1, View view) {

    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void bindMediaView(Context context, ViewGroup videoViewGroup) {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int i) {

    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

    }

    /**
     * The listener is detached before destroy, so later SDK callbacks no longer reach the handlers
     * that write view and ads and call the adapter.
     */
    @Override
    public void destroy() {
        try {
            LogEvvitra.e("EvvitraToBidFeedAd destroy");
            if (feedAd != null) {
                feedAd.setEvvitraFeedListener(null);
                feedAd.destroy();
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidFeedAd destroy Throwable=" + e.getMessage());
        }
    }

    /**
     * Empty until the first render success.
     */
    @Override
    public List<WMNativeAdData> getAdDataList() {
        return ads;
    }
}
