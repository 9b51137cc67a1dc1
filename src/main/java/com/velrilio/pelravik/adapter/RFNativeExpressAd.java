/*
 * Loads native express ads from the network for a WindMill custom native adapter. loadAd reads
 * mute and codeId settings from the custom_info JSON in server_extra, builds a NativeExpressAd at
 * the screen's pixel width and registers one listener. When ads arrive, each NativeExpressAdInfo
 * is wrapped in an RFExpressAdData, collected into nativeAdDataList and reported with the first
 * ad's bid price. Exposure and click events are matched back to a wrapper by comparing views, then
 * forwarded to the adapter and to that wrapper's listener; a close hides the views and cancels
 * through the dislike callbacks. win and loss send bidding notices through the most recently
 * received info.
 */
package com.velrilio.pelravik.adapter;

import android.content.Context;
import android.view.View;

import com.pelravik.adranfengsdk.ad.NativeExpressAd;
import com.pelravik.adranfengsdk.ad.bean.NativeExpressAdInfo;
import com.pelravik.adranfengsdk.ad.entity.AdSize;
import com.pelravik.adranfengsdk.ad.listener.NativeExpressAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RFNativeExpressAd extends RFNativeAd {
    private String TAG = "RFSdk_" +getClass().getSimpleName();
    /**
     * Replaced by a new instance on every loadAd that gets past the context check.
     */
    private NativeExpressAd nativeExpressAd;
    /**
     * Overwritten for each ad in a received batch, so win and loss only notify the network about
     * the last ad of the latest batch.
     */
    private NativeExpressAdInfo nativeExpressAdInfo;
    /**
     * Shared with the listener callbacks and returned as-is by getNativeAdDataList. It is cleared
     * at the start of loadAd and again when each batch arrives.
     */
    private List<WMNativeAdData> nativeAdDataList = new ArrayList<>();
    private Context mContext;
    private WMCustomNativeAdapter adAdapter;
    private AdListener adListener;

    public RFNativeExpressAd(Context context, WMCustomNativeAdapter adapter, AdListener listener) {
        this.mContext = context;
        this.adAdapter = adapter;
        this.adListener = listener;
    }

    @Override
    public void win(double eCPM) {
        LogUtils.d(TAG,"win:"+eCPM);
        if (nativeExpressAdInfo != null) {
            // intValue truncates the price, so an eCPM of 12.7 is sent as 12. If no ad has been
            // received yet, nothing is sent.
            nativeExpressAdInfo.sendWinNotice(Double.valueOf(eCPM).intValue());
        }
    }

    /**
     * Uses the same truncation as win, e.g. 7.99 becomes 7. lossReason and winBidder are not passed on,
     * and the reason argument is always 1.
     */
    @Override
    public void loss(double eCPM, String lossReason, String winBidder) {
        LogUtils.d(TAG,"loss:"+eCPM);
        if (nativeExpressAdInfo != null) {
            nativeExpressAdInfo.sendLossNotice(Double.valueOf(eCPM).intValue(), 1);
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        // Ready only once onAdReceive has added at least one wrapper. Because loadAd clears the
        // list, this is false while a load is pending.
        if (nativeAdDataList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void loadAd(String placement_id, Map<String, Object> local_extra, Map<String, Object> server_extra) {
        try {
            LogUtils.d(TAG,"loadAd codeId" + placement_id);
            LogUtils.d(TAG,"BiddingType:" + adAdapter.getBiddingType());
            // If custom_info is not valid JSON, the JSONObject constructor throws, and the outer
            // catch reports a load failure.
            String custom_info = (String) server_extra.get("custom_info");
            JSONObject jsonObject = new JSONObject(custom_info);
            boolean isMute = true;
            try {
                // A missing isMute keeps the initial true, so video plays muted.
                isMute = jsonObject.optBoolean("isMute", true);
                LogUtils.d(TAG,"loadAd isMute[视频静音设置] 参数: "+isMute);
            }catch (Exception e)
            {
                LogUtils.d(TAG,"loadAd isMute[视频静音设置] 参数不存在 "+e.toString());
            }
            //广告位id以codeId为准
            try {
                // codeId replaces placement_id. When the key is absent, optString gives
                // placement_id back and that is what gets loaded.
                String codeId = jsonObject.optString("codeId", placement_id);
                LogUtils.d(TAG,"loadAd 参数 codeId:"+codeId+",placementId:"+placement_id+",以codeId为准");
                placement_id = codeId;
            }catch (Exception e)
            {
                LogUtils.d(TAG,"loadAd isMute[视频静音设置] 参数不存在 "+e.toString());
            }
            // Clearing here drops wrappers from an earlier load before the new request starts.
            nativeAdDataList.clear();
            if (mContext == null) {
                // Without a context no ad can be sized or created, so the failure is reported and
                // no request is made.
                adListener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
                return;
            }
            // The ad is sized to the screen's full pixel width with height 0. On a 1080-pixel-wide
            // display, for example, this gives AdSize(1080, 0).
            int adWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int adHeight = 0;
            nativeExpressAd = new NativeExpressAd(mContext,new AdSize(adWidth, adHeight));
            nativeExpressAd.setMute(isMute);
            nativeExpressAd.setListener(new NativeExpressAdListener() {
                @Override
                public void onRenderFailed(NativeExpressAdInfo nativeExpressAdInfo, com.pelravik.adranfengsdk.ad.error.Error error) {
                    // A render failure is only logged; neither the load listener nor the wrappers
                    // hear about it.
                    LogUtils.d(TAG,"onRenderFailed " + nativeExpressAdInfo.toString());

                }

                @Override
                public void onAdReceive(List<NativeExpressAdInfo> ads) {
                    // A null or empty batch goes to onNativeAdFailToLoad instead of a success
                    // callback.
                    if (ads != null && !ads.isEmpty()) {
                        LogUtils.d(TAG,"onAdReceive size:" + ads.size());
                        if (ads.size() > 0) {
                            nativeAdDataList.clear();
                            String bidStr = "";
                            for (int i = 0; i < ads.size(); i++) {
                                LogUtils.d(TAG,"onAdReceive " + ads.get(i).toString());
                                nativeExpressAdInfo = ads.get(i);
                                // bidStr only takes a price while it is still empty, so the
                                // batch's price comes from the first ad. For bids of 50 and then
                                // 80, the string sent is "50".
                                if (bidStr.equals("")) {
                                    int bidPrice = nativeExpressAdInfo.getBidPrice();
                                    try {
                                        bidStr = String.valueOf(bidPrice);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtils.d("RFSdk","Splash getBidPrice 失败");
                                    }
                                }

                                RFExpressAdData rfExpressAdData = new RFExpressAdData(nativeExpressAdInfo, adAdapter);
                                nativeAdDataList.add(rfExpressAdData);
                            }
                            LogUtils.d("RFSdk","BidPrice "+bidStr);
                            // For bidding type 1, an empty price string is replaced by "0" before
                            // success is reported.
                            if (adAdapter.getBiddingType() == 1) {
                                if (bidStr.equals("")) {
                                    bidStr = "0";
                                }
                                LogUtils.d("RFSdk","BidPrice "+bidStr );
                            }
                            // Success hands the host the same list object this class keeps,
                            // together with the price string.
                            adListener.onNativeAdLoadSuccess(nativeAdDataList, bidStr);
                        } else {
                            adAdapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 "));
                        }
                    } else {
                        if (adListener != null) {
                            adListener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 "));
                        }
                    }
                }

                @Override
                public void onAdExpose(NativeExpressAdInfo nativeExpressAdInfo) {
                    LogUtils.d("RFSdk","onAdExpose");
                    // Exposures that arrive with no wrappers or no info are ignored.
                    if (nativeAdDataList == null || nativeAdDataList.size() == 0) {
                        LogUtils.d("RFSdk","onAdExpose nativeAdDataList is NULL");
                        return;
                    }
                    if(nativeExpressAdInfo==null)
                    {
                        LogUtils.d("RFSdk","onAdExpose adInfo is NULL");
                        return;
                    }
                    // Each wrapper's view is compared with the exposed ad's view, and
                    // getExpressAdView renders the wrapper again on every pass. A match reports
                    // the show to the adapter and onADExposed to the wrapper's listener, but only
                    // while adListener is set.
                    for (int i = 0; i < nativeAdDataList.size(); i++) {
                        RFExpressAdData nativeExpressAdData = ((RFExpressAdData) nativeAdDataList.get(i));
                        View expressAdView = nativeExpressAdData.getExpressAdView();
                        if (expressAdView != null && expressAdView.equals(nativeExpressAdInfo.getNativeExpressAdView())) {
                            if (adListener != null) {
                                //要使用的是 Windmill Adapter
                                if (adAdapter != null) {
                                    adAdapter.callNativeAdShow(nativeExpressAdData);
                                }
                                WMNativeAdData.NativeAdInteractionListener nativeAdInteractionListener= nativeExpressAdData.getNativeAdInteractionListener();
                                if (nativeAdInteractionListener != null) {
                                    LogUtils.d(TAG, "回调 onADExposed ");
                                    nativeAdInteractionListener.onADExposed(adAdapter.getAdInFo(nativeExpressAdData));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAdClick(NativeExpressAdInfo nativeExpressAdInfo) {
                    LogUtils.d(TAG,"onAdClick");
                    if (nativeAdDataList == null || nativeAdDataList.size() == 0) {
                        LogUtils.d(TAG,"onAdClick nativeAdDataList is null ");
                        return;
                    }
                    if (nativeExpressAdInfo == null) {
                        LogUtils.d(TAG,"onAdClick adInfo is null ");
                        return;
                    }
                    // Clicks use the same view matching as exposures, forwarding to
                    // callNativeAdClick and onADClicked.
                    for (int i = 0; i < nativeAdDataList.size(); i++) {
                        RFExpressAdData nativeExpressAdData = ((RFExpressAdData) nativeAdDataList.get(i));
                        View expressAdView = nativeExpressAdData.getExpressAdView();
                        if (expressAdView != null && expressAdView.equals(nativeExpressAdInfo.getNativeExpressAdView())) {
                            if (adListener != null) {
                                //要使用的是 Windmill Adapter
                                if (adAdapter != null) {
                                    adAdapter.callNativeAdClick(nativeExpressAdData);
                                }
                                WMNativeAdData.NativeAdInteractionListener nativeAdInteractionListener= nativeExpressAdData.getNativeAdInteractionListener();
                                if (nativeAdInteractionListener != null) {
                                    LogUtils.d(TAG, "回调 onADClicked ");
                                    nativeAdInteractionListener.onADClicked(adAdapter.getAdInFo(nativeExpressAdData));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAdClose(NativeExpressAdInfo nativeExpressAdInfo) {
                    LogUtils.d(TAG,"onAdClose");
                    if (nativeAdDataList == null || nativeAdDataList.size() == 0) {
                        LogUtils.d("RFSdk","onAdExpose nativeAdDataList is NULL");
                        return;
                    }
                    if(nativeExpressAdInfo==null)
                    {
                        LogUtils.d("RFSdk","onAdExpose adInfo is NULL");
                        return;
                    }
                    // Unlike expose and click, a close is not matched to one ad: every wrapper's
                    // view is hidden and every stored dislike callback gets onCancel.
                    for (int i = 0; i < nativeAdDataList.size(); i++) {
                        RFExpressAdData nativeExpressAdData = ((RFExpressAdData) nativeAdDataList.get(i));
                        View expressAdView = nativeExpressAdData.getExpressAdView();
                        expressAdView.setVisibility(View.GONE);
                        WMNativeAdData.DislikeInteractionCallback dislikeInteractionCallback = nativeExpressAdData.dislikeInteractionCallback;
                        if (dislikeInteractionCallback != null) {
                            dislikeInteractionCallback.onCancel();
                        }
                    }
                }

                // Failures from the SDK go to the load listener with the network's code and message.
                @Override
                public void onAdFailed(com.pelravik.adranfengsdk.ad.error.Error error) {
                    LogUtils.d(TAG,"onAdFailed error : "+error.toString());
                    LogUtils.d(TAG,"onAdClick");
                    adListener.onNativeAdFailToLoad(new WMAdapterError(error.getCode(), error.getError()));
                }
            });


            //测试模式：
            if (RFAdSdk.ISDEBUG) {
                LogUtils.d(TAG,"测试模式，原生模板广告，使用测试广告位ID : RFAdSdk.ISDEBUG " + RFAdSdk.ISDEBUG);
            }
            LogUtils.d(TAG,"原生模板广告，加载测试广告位ID  RFAdSdk.ISDEBUG " + RFAdSdk.ISDEBUG);
            // placement_id here is the codeId taken from custom_info, if it has one.
            nativeExpressAd.loadAd(placement_id);
        } catch (Throwable e) {
            // Catches any Throwable thrown during setup, including JSON parse errors, and reports
            // it as a load failure with the throwable's message.
            if (adListener != null) {
                adListener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            }
        }

    }

    /**
     * Releases nothing; each RFExpressAdData releases its own network info in its own destroy.
     */
    @Override
    public void destroy() {
    }

}
