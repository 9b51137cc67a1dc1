/*
 * Adapts one native ad from the Evvitra SDK to the mediation layer's native-ad contract, and acts
 * both as the loader and as the single ad item it reports. startLoad fetches a feed ad and stores
 * the advert and its data in fields. It then returns a one-item list holding this object to the
 * custom adapter, sending a bid price first when the adapter is in bidding mode. The bind and
 * connect methods read those fields to load images with Glide, attach the video view, and register
 * click, close and exposure callbacks. Those callbacks forward to the listeners set through the
 * setters and to the custom adapter, so startLoad must succeed before the rest is useful.
 */
package cn.evvitra.ad.tobid.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.natives.EvvitraNativeADListener;
import cn.evvitra.ad.inland.core.natives.EvvitraNativeAd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrilio.sdk.WindMillError;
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
 * Each instance carries at most one loaded ad, and it is the only element of adList, so the
 * adapter and the listeners receive this same instance as the ad.
 */
public class EvvitraToBidNativeAd extends WMNativeAdData implements EvvitraToBidNativeAdapter.NativeAdDelegate{
    /**
     * Set from the advert on load success; the text and logo getters fall back to defaults while
     * it is null.
     */
    public EvvitraNativeAdData adData;
    /**
     * Non-null from load success until destroy; isAdReady and notifyBidding key off it, and the
     * bind calls use it to attach views and listeners.
     */
    public EvvitraNativeAdvert advert;
    /**
     * Kept from startLoad so that the later click and exposure callbacks can report through the
     * adapter and fetch ad info for the listener.
     */
    public WMCustomNativeAdapter customAdapter;
    /**
     * Cleared at each startLoad and then holds only this instance; the same list object is passed
     * to callLoadSuccess and returned by getAdDataList.
     */
    public List<WMNativeAdData> adList = new ArrayList<>();
    /**
     * Read when each video event fires, not when bindMediaView runs, so a listener set after
     * binding still receives events.
     */
    public NativeADMediaListener mediaListener;
    public NativeAdInteractionListener interactionListener;
    /**
     * Unlike the two listeners above, its setter also stores null, so passing null clears it.
     */
    private DislikeInteractionCallback dislikeCallback;

    @Override
    public void startLoad(Context context, String placementId, final WMCustomNativeAdapter nativeAdapter) {
        try {
            // Stored before the fetch so that the async load callbacks and the later interaction
            // callbacks can reach the adapter.
            customAdapter = nativeAdapter;
            LogEvvitra.e("EvvitraToBidNativeAd  placementId=" + placementId);
            // Slot settings are fixed values here; only the slot ID comes from the caller.
            EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder().setSlotID(placementId)
                    .setTolerateTime(5)
                    .setSize(300, 200)
                    .setImageScale(5).build();
            // Emptied so that a repeated load reports just this instance, and no entry is left
            // over from an earlier load.
            adList.clear();
            EvvitraNativeAd.fetchFeedsAd(context, slotConfig, new EvvitraNativeADListener() {

                @Override
                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                    try {
                        LogEvvitra.e("EvvitraToBidNativeAd onAdLoadFailure=:" + evvitraAdError.getFullErrorInfo());
                        if(nativeAdapter != null){
                            // The SDK error code is a string; if it does not parse as an int,
                            // parseInt throws, the catch below only logs, and no load failure
                            // reaches the adapter.
                            nativeAdapter.callLoadFail(new WMAdapterError(Integer.parseInt(evvitraAdError.getCode()), evvitraAdError.getDesc()));
                        }
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidNativeAd  onAdLoadFailure e=" + evvitraAdError.getCode() + evvitraAdError.getDesc());
                    }
                }

                @Override
                public void onAdLoadSuccess(EvvitraNativeAdvert evvitraNativeAdvert) {
                    try {
                        LogEvvitra.e("EvvitraToBidNativeAd  onAdLoadSuccess");
                        // Stored before the null checks, so isAdReady turns true for any non-null
                        // advert even if its data turns out to be missing.
                        advert = evvitraNativeAdvert;
                        if(advert != null){
                            adData = advert.getEvvitraNativeAdData();
                            if(adData != null){
                                double price = adData. getPrice();
                                // A bidding ad hears of its win in notifyBidding, once the auction is over.
                                if (nativeAdapter == null || nativeAdapter.getBiddingType() != 1) {
                                    // Here the win is reported at once at 0.0 whenever the adapter
                                    // is null or its bidding type is anything other than 1.
                                    advert.notifyWinPrice(0.0, EvvitraBidderSource.OtherReason);
                                }
                                LogEvvitra.e("EvvitraToBidNativeAd evvitraNativeAdvert evvitraNativeAdData.getEvvitraNativeType()=" + adData.getEvvitraNativeType());
                                LogEvvitra.e("EvvitraToBidNativeAd  onAdLoadSuccess " + price);
                                // Reached only when both the advert and its data exist; if either
                                // is null, neither success nor failure is reported to the adapter.
                                adList.add(EvvitraToBidNativeAd.this);
                                if(nativeAdapter != null){
                                    LogEvvitra.e("EvvitraToBidNativeAd  onAdLoadSuccess" + price + " getBiddingType()=" +  nativeAdapter.getBiddingType() + " placementId=" + placementId);
                                    if (nativeAdapter.getBiddingType() == 1) {
                                        // The price goes over as its decimal string, e.g. a price
                                        // of 12.5 becomes a BidPrice of "12.5", and this call
                                        // comes before callLoadSuccess.
                                        nativeAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                                    }
                                }

                                if(nativeAdapter != null){
                                    // Called for both bidding and non-bidding loads, after any bid
                                    // price has been sent.
                                    nativeAdapter.callLoadSuccess(adList);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        LogEvvitra.e("EvvitraToBidInterstitialAdapter onAdLoadSuccess Throwable=" + e.getMessage());
                    }

                }
            });
        } catch (Throwable e) {
            // Reached only by exceptions thrown while building the config or starting the fetch;
            // errors inside the callbacks are caught within the listener.
            LogEvvitra.e("EvvitraToBidInterstitialAdapter loadAd Throwable=" + e.getMessage());
            if (nativeAdapter != null) {
                // Uses -1 as the code because a local exception carries no SDK error code.
                nativeAdapter.callLoadFail(new WMAdapterError(-1, e.getMessage()));
            }
        }
    }

    @Override
    public void notifyBidding(boolean isWin, String price) {
        // A win is reported at the auction's price, a loss at the winner's. A price string that
        // does not parse as a double throws, is logged, and nothing is reported.
        try {
            if (advert != null) {
                if (isWin) {
                    advert.notifyWinPrice(Double.parseDouble(price), EvvitraBidderSource.OtherReason);
                } else {
                    advert.notifyWinPriceFailure(Double.parseDouble(price), EvvitraBidderSource.OtherReason,
                            EvvitraLossReason.BidFailure);
                }
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidNativeAd notifyBiddingResult Throwable=" + e.getMessage());
        }
    }

    @Override
    public boolean isAdReady() {
        // True from load success until destroy nulls the advert; it does not check whether adData
        // is present.
        return advert != null;
    }

    @Override
    public List<WMNativeAdData> getAdDataList() {
        // Empty before a successful load; after one, it is a one-element list containing this
        // object.
        return adList;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        try {
            LogEvvitra.e("EvvitraToBidNativeAd bindImageViews");
            int viewSum = 0;
            if(adData != null){
                if(adData.getImgList() != null && adData.getImgList().size() > 0){
                    String imgUrl = adData.getImgList().get(0);
                }
            }
            // Works on the SDK's own native types, not on the mapped values from getAdPatternType;
            // video type 4 binds no images here and is handled by bindMediaView.
            if(adData != null && !imageViews.isEmpty()){
                int adPatternType = adData.getEvvitraNativeType();
                // Types 1 and 2 show a single image in the first view; an empty image list makes
                // get(0) throw, which the outer catch logs.
                if(adPatternType == 1 || adPatternType == 2){
                    if(adData.getImgList() != null) {
                        String url = adData.getImgList().get(0);
                        if(!TextUtils.isEmpty(url)){
                            RequestOptions options = new RequestOptions();
                            // The default resource shows while the image loads and again if the
                            // load fails.
                            options.placeholder(defaultImageRes);
                            options.error(defaultImageRes);
                            Glide.with(context).load(url).apply(options).into(imageViews.get(0));
                        }
                    }
                }else if(adPatternType == 3){
                    if(adData.getImgList() != null) {
                        // Binds pairs up to the shorter list: 3 image views and 2 URLs bind views
                        // 0 and 1 and leave view 2 untouched.
                        viewSum = Math.min(imageViews.size(),adData.getImgList().size());
                        for (int j = 0; j < viewSum; j++) {
                            String url = adData.getImgList().get(j);
                            // Empty URLs are skipped, so that view keeps whatever it already
                            // showed.
                            if(!TextUtils.isEmpty(url)){
                                RequestOptions options = new RequestOptions();
                                options.placeholder(defaultImageRes);
                                options.error(defaultImageRes);
                                Glide.with(context).load(url).apply(options).into(imageViews.get(j));
                            }
                        }
                    }
                }
            }
        }catch (Throwable e){
            LogEvvitra.e("EvvitraToBidInterstitialAdapter bindImageViews Throwable=" + e.getMessage());
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {
        try {
            // Needs a loaded advert; adData is then read directly, and non-video types skip both
            // the listener and the media view.
            if(advert != null){
                // 4 is the video native type
                if(4 == adData.getEvvitraNativeType()){
                    // Each video event from the SDK is logged and, when a media listener is set,
                    // forwarded to the matching media callback.
                    advert.setAdVideoListener(new EvvitraNativesAdVideoListener() {
                        @Override
                        public void onAdVideoPlayError(String description) {
                            LogEvvitra.e("EvvitraToBidNativeAd onAdVideoPlayError：" );
                        }

                        @Override
                        public void onProgressUpdate(int currentPosition, int duration) {
                            LogEvvitra.e("EvvitraToBidNativeAd 视频总时长：" + duration + "  播放时长 ： " + currentPosition);
                        }

                        @Override
                        public void onVideoAdComplete() {
                            LogEvvitra.e("EvvitraToBidNativeAd VideoCompleted：" );
                            if (mediaListener != null)
                                mediaListener.onVideoCompleted();
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                            LogEvvitra.e("EvvitraToBidNativeAd onVideoAdContinuePlay：" );
                            if (mediaListener != null)
                                mediaListener.onVideoResume();
                        }

                        @Override
                        public void onVideoAdPaused() {
                            LogEvvitra.e("EvvitraToBidNativeAd onVideoAdPaused：" );
                            if (mediaListener != null)
                                mediaListener.onVideoPause();
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                            LogEvvitra.e("EvvitraToBidNativeAd onVideoAdStartPlay：" );
                            if (mediaListener != null)
                                mediaListener.onVideoStart();
                        }

                        @Override
                        public void onVideoError(int what, int extra) {
                            try {
                                LogEvvitra.e("EvvitraToBidNativeAd onVideoError：" );
                                if (mediaListener != null)  {
                                    // The error message joins the two codes with a dash, e.g. what
                                    // 100 and extra 3 give "100-3".
                                    WindMillError windmillError = WindMillError.ERROR_AD_PLAY;
                                    windmillError.setMessage(what + "-" + extra);
                                    mediaListener.onVideoError(windmillError);
                                }
                            }catch (Throwable e){
                                LogEvvitra.e("EvvitraToBidInterstitialAdapter  onVideoError Throwable=" + e.getMessage());
                            }
                        }

                        @Override
                        public void onVideoLoad() {
                            LogEvvitra.e("EvvitraToBidNativeAd onVideoLoad：");
                            if (mediaListener != null)
                                mediaListener.onVideoLoad();
                        }
                    });
                    if (viewGroup != null) {
                        // Posting runs the attach later on the view's UI message queue instead of
                        // inside this call.
                        viewGroup.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    View mediaView = advert.getNativeMediaAdView();
                                    // A view that already has a parent is left alone because
                                    // addView would throw for it, so binding again after the view
                                    // is attached changes nothing.
                                    if (mediaView != null && mediaView.getParent() == null) {
                                        // Clears earlier content only when the media view is about
                                        // to be added, so the container ends up holding just that
                                        // view.
                                        viewGroup.removeAllViews();
                                        viewGroup.addView(mediaView);
                                    }
                                }catch (Throwable e){
                                    LogEvvitra.e("EvvitraToBidInterstitialAdapter  mediaLayout.post Throwable=" + e.getMessage());
                                }


                            }
                        });
                    }
                }
            }
        }catch (Throwable e){
            LogEvvitra.e("EvvitraToBidInterstitialAdapter bindMediaView Throwable=" + e.getMessage());
        }
    }


    @Override
    public void bindViewForInteraction(Context context, View view, List<View> list, List<View> list1, View dislikeView) {
        try {
            LogEvvitra.e("EvvitraToBidNativeAd bindViewForInteraction");
            // Stays null for a non-Activity context and is still passed on to registerNativeView.
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }else {
                LogEvvitra.e("EvvitraToBidNativeAd  context is not a Activity");
            }
            // Stays null when the given view is not a ViewGroup, and null is then passed on as the
            // container.
            ViewGroup viewGroup = null;
            if (view instanceof ViewGroup) {
                viewGroup = (ViewGroup) view;
            }else{
                LogEvvitra.e("EvvitraToBidNativeAd  prepare view is view ,not a viewgroup");
            }

            // Only the root view is registered for clicks. The two view lists passed in are not
            // used, and the close list holds dislikeView even if it is null.
            List<View> listClick = new ArrayList<>();
            listClick.add(view);
            List<View> listclose = new ArrayList<>();
            listclose.add(dislikeView);

            // Needs a prior successful load; with advert null this throws inside the try and is
            // only logged, so no callbacks are registered.
            advert.registerNativeView(activity, viewGroup, listClick, null, listclose, new EvvitraNativeADEventListener() {
                @Override
                public void onClick() {
                    try {
                        LogEvvitra.e("EvvitraToBidNativeAd onClick");
                        // The listener is told only when the adapter exists, because the ad info
                        // it receives comes from the adapter.
                        if(interactionListener != null && customAdapter != null){
                            interactionListener.onADClicked(customAdapter.getAdInFo(EvvitraToBidNativeAd.this));
                        }

                        if(customAdapter != null){
                            // The adapter is notified after the app-level listener, in the same
                            // order as for exposure.
                            customAdapter.callNativeAdClick(EvvitraToBidNativeAd.this);
                        }
                    }catch (Throwable e){
                        LogEvvitra.e("EvvitraToBidInterstitialAdapter onClick Throwable=" + e.getMessage());
                    }

                }

                @Override
                public void onClose() {
                    LogEvvitra.e("EvvitraToBidNativeAd onClose");
                    // The close is passed to the dislike callback with fixed arguments: 0, an
                    // empty string and false.
                    if (dislikeCallback != null) dislikeCallback.onSelected(0, "", false);
                }

                @Override
                public void onExposure() {
                    try {
                        LogEvvitra.e("EvvitraToBidNativeAd onExposure");
                        if(interactionListener != null && customAdapter != null){
                            interactionListener.onADExposed(customAdapter.getAdInFo(EvvitraToBidNativeAd.this));
                        }

                        if(customAdapter != null){
                            // Each exposure that the SDK signals is reported to the adapter as a
                            // show, after the listener has been told.
                            customAdapter.callNativeAdShow(EvvitraToBidNativeAd.this);
                        }
                    }catch (Throwable e){
                        LogEvvitra.e("EvvitraToBidInterstitialAdapter onExposure Throwable=" + e.getMessage());
                    }

                }
            });
        }catch (Throwable e){
            LogEvvitra.e("EvvitraToBidInterstitialAdapter bindViewForInteraction Throwable=" + e.getMessage());
        }
    }

    @Override
    public String getTitle() {
        LogEvvitra.e("EvvitraToBidNativeAd getTitle");
        // Falls back to an empty string until data is loaded; getDesc and getIconUrl follow the
        // same pattern.
        String title = "";
        if(adData != null){
            title = adData.getTitle();
        }
        return title;
    }

    @Override
    public String getDesc() {
        LogEvvitra.e("EvvitraToBidNativeAd getDescriptionText");
        String desc = "";
        if(adData != null){
            desc = adData.getDescription();
        }
        return desc;
    }

    @Override
    public Bitmap getAdLogo() {
        LogEvvitra.e("EvvitraToBidNativeAd getAdLogo");
        Bitmap bitmap = null;
        if(adData != null){
            // Null until data is loaded; the logo comes from the SDK data as a bitmap, not as a
            // URL.
            bitmap = adData.getLogoBitmap();
        }
        return bitmap;
    }

    @Override
    public String getCTAText() {
        // Starts with the detail label and switches to the download label when the source
        // interaction type is 2.
        String buttonText = "查看详情";
        if(adData != null){
            // 2 is the download interaction type
            if (2 == adData.getInteractionType()) {
                buttonText = "立即下载";
            }
        }
        return buttonText;
    }

    @Override
    public String getIconUrl() {
        LogEvvitra.e("EvvitraToBidNativeAd getIconImageUrl");
        String iconUrl = "";
        if(adData != null){
            // The icon URL is taken from the data's brand URL.
            iconUrl = adData.getBrandUrl();
        }
        return iconUrl;
    }

    // Maps the Evvitra native type to the WindMill ad pattern type
    @Override
    public int getAdPatternType() {
        // Source types 1 and 2 swap to 2 and 1, while 3 and 4 pass through; missing data or any
        // other type gives 0, so type 1 returns 2.
        if(adData != null){
            int adPatternType = adData.getEvvitraNativeType();
            if(adPatternType == 1){
                return 2;
            }else if(adPatternType == 2){
                return 1;
            }else if(adPatternType == 3){
                return 3;
            }else if(adPatternType == 4){
                return 4;
            }
        }
        return 0;
    }

    @Override
    public int getInteractionType() {
        int interactionType;
        // Source type 2 maps to 1 and every other type maps to 2; adData must already be loaded,
        // since it is read here without a check.
        boolean isDownload = 2 == adData.getInteractionType();
        if(isDownload){
            interactionType = 1;
        }else{
            interactionType = 2;
        }
        LogEvvitra.e("EvvitraToBidNativeAd getInteractionType：" + interactionType);
        return interactionType;
    }

    @Override
    public View getAdChoice() {
        return super.getAdChoice();
    }

    @Override
    public int getNetworkId() {
        // Falls back to 0 until startLoad has set the adapter.
        if(customAdapter != null){
            LogEvvitra.e("EvvitraToBidNativeAd getNetworkId：" + customAdapter.getChannelId());
            return customAdapter.getChannelId();
        }

        return 0;
    }

    @Override
    public boolean isExpressAd() {
        LogEvvitra.e("EvvitraToBidNativeAd isExpressAd");
        // Reported as not express; getExpressAdView below returns null to match.
        return false;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        try {
            LogEvvitra.e("EvvitraToBidNativeAd connectAdToView");
            // Without a render nothing happens; the render is given the mapped pattern type, so an
            // unknown source type asks it for pattern 0.
            if (null != render) {
                int adPatternType = getAdPatternType();
                View adView = render.createView(activity, adPatternType);
                render.renderAdView(adView, this);
                if (null != container) {
                    // The container's content is replaced, and the ad view fills the width and
                    // wraps its height.
                    container.removeAllViews();
                    container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }catch (Throwable e){
            LogEvvitra.e("EvvitraToBidInterstitialAdapter connectAdToView Throwable=" + e.getMessage());
        }

    }

    @Override
    public void destroy() {
        try {
            LogEvvitra.e("EvvitraToBidNativeAd destroy");
            // Nulling the advert makes isAdReady false and notifyBidding do nothing afterwards;
            // adData and adList are kept, so the getters still return the old values.
            if(advert != null){
                advert.destroy();
                advert = null;
            }
        }catch (Throwable e){
            LogEvvitra.e("EvvitraToBidInterstitialAdapter  destroy Throwable=" + e.getMessage());
        }
    }

    @Override
    public View getExpressAdView() {

        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        // Returns null rather than an empty list; images are bound through bindImageViews instead.
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    /**
     * Does nothing; views are built and filled in connectAdToView.
     */
    @Override
    public void render() {

    }

    /**
     * The video controls below do nothing; video events still reach the media listener wired in
     * bindMediaView.
     */
    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void startVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        // A null listener is ignored, so the earlier one stays in place.
        if (nativeAdInteractionListener != null)
            this.interactionListener = nativeAdInteractionListener;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        dislikeCallback = dislikeInteractionCallback;
    }

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {
        // As with the interaction listener, passing null keeps the current media listener.
        if (mediaListener != null)
            this.mediaListener = mediaListener;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }
    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }
}
