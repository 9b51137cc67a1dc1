/*
 * Loads native feed ads through the ad network's NativeAd and hands them to the mediation adapter
 * as RFNativeUnifiedData wrappers. loadAd reads mute and slot overrides from the server's
 * custom_info JSON, builds a fresh NativeAd, attaches a listener and starts the request. When ads
 * arrive, each NativeAdInfo is wrapped and stored in nativeAdDataList, and success is reported
 * with the first ad's price. Later expose, click and close events are matched back to their
 * wrapper by object identity and forwarded to the adapter and to the listeners stored on that
 * wrapper. isReady and getNativeAdDataList both read the same shared list.
 */
package com.velrilio.pelravik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelravik.adranfengsdk.ad.NativeAd;
import com.pelravik.adranfengsdk.ad.bean.NativeAdInfo;
import com.pelravik.adranfengsdk.ad.listener.NativeAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** 原生信息流广告 */
public class RFNativeUnifiedAd extends RFNativeAd {
  private String TAG = "RFSdk_"+getClass().getSimpleName();
  /**
   * Holds the wrappers for the latest response. loadAd and onAdReceive clear it, and the same
   * instance is returned by getNativeAdDataList and passed to onNativeAdLoadSuccess, so holders of
   * that reference see those clears.
   */
  private List<com.velrilio.sdk.natives.WMNativeAdData> nativeAdDataList = new ArrayList<>();
  private Context mContext;
  /**
   * Kept so destroy can call onDestroy on it; each loadAd replaces it with a new instance.
   */
  private NativeAd nativeAd;
  private AdListener adListener;
  /**
   * Set while iterating a response, so after onAdReceive it refers to the last ad of that
   * response.
   */
  private NativeAdInfo nativeAdInfo;
  /**
   * Supplies the bidding type, receives show and click notifications, and is handed to every
   * wrapper it creates.
   */
  private WMCustomNativeAdapter adAdapter;

  /**
   * Only stores collaborators; no request is made until loadAd.
   */
  public RFNativeUnifiedAd(Context context, WMCustomNativeAdapter wmCustomAdapter, AdListener adListener) {
    this.mContext = context;
    this.adAdapter = wmCustomAdapter;
    this.adListener = adListener;
  }

  @Override
  public void win(double price) {
    // Bidding result callbacks only log; they do not touch the stored ads.
    LogUtils.d(TAG, "win price:" + price);
    LogUtils.d(TAG, "应该回调 bidding 成功");
    //竞价回调，表明该资源发生竞价并赢得胜利
    if (nativeAdDataList != null) {
      int len = nativeAdDataList.size();
    }

  }

  @Override
  public void loss(double price, String lossReason, String adnId) {
    LogUtils.d(TAG, "loss price:" + price + "lossReason:" + lossReason + " winBidder:" + adnId);
    //竞价回调，表明该资源发生竞价并竞价失败
    if (nativeAdDataList != null) {
      int len = nativeAdDataList.size();
    }
  }

  @Override
  public List<com.velrilio.sdk.natives.WMNativeAdData> getNativeAdDataList() {
    return nativeAdDataList;
  }

  /**
   * All work is inside a catch of Throwable, so a failure before the request is sent comes back as
   * onNativeAdFailToLoad with the exception message. For example, a custom_info that is not JSON
   * object text makes the JSONObject constructor throw.
   */
  @Override
  public void loadAd(String slotId, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
    try {
      // Clearing first makes isReady false while the request is in flight and drops wrappers from
      // an earlier load.
      nativeAdDataList.clear();
      String codeId = slotId;

      LogUtils.d(TAG, "loadAd codeId" + codeId);
      LogUtils.d(TAG, "BiddingType:" + adAdapter.getBiddingType());
      // Without a context no NativeAd can be built, so the failure is reported at once and nothing
      // is requested.
      if (null == mContext) {
        adListener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
        return;
      }
      boolean isMute = true;

      String customInfo = (String) serverExtras.get("custom_info");
      JSONObject jsonObject = new JSONObject(customInfo);
      try {
        // A missing isMute keeps the initial true, so video plays muted unless custom_info sets
        // isMute to false.
        isMute = jsonObject.optBoolean("isMute", true);
        LogUtils.d(TAG, "loadAd isMute[视频静音设置] 参数: " + isMute);
      } catch (Exception e) {
        LogUtils.d(TAG, "loadAd isMute[视频静音设置] 参数不存在 "+e.toString());
      }
      try {
        // optString gives slotId back when the key is absent, so a codeId in custom_info decides
        // which slot is loaded and slotId is loaded without one.
        String ReplaceCodeId = jsonObject.optString("codeId", codeId);
        LogUtils.d(TAG, "loadAd 参数 codeId:" + ReplaceCodeId+",placementId:"+codeId+",以codeId为准");
        codeId = ReplaceCodeId;
      } catch (Exception e) {
        LogUtils.d(TAG, "loadAd isMute[视频静音设置] 参数不存在 "+e.toString());
      }

      // A new NativeAd is built per load, and the mute flag must be set before loadAd starts the
      // request.
      nativeAd = new NativeAd(mContext);
      nativeAd.setMute(isMute);
      nativeAd.setListener(new NativeAdListener() {
        @Override
        public void onAdReceive(List<NativeAdInfo> nativeAdInfoList) {
          LogUtils.d(TAG, "onAdReceive size:"+nativeAdInfoList.size());
          for (int i = 0; i < nativeAdInfoList.size(); i++) {
            LogUtils.d(TAG, "onAdReceive " + nativeAdInfoList.get(i).toString());
          }
          // A null or empty response counts as a load failure rather than a success with zero ads.
          if (null == nativeAdInfoList || nativeAdInfoList.isEmpty()) {
            if (adListener != null) {
              adListener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 "));
            }
            return;
          }

          LogUtils.d(TAG, "onAdReceive size:"+nativeAdInfoList.size());
          if (nativeAdInfoList.size() > 0) {
            // Cleared again so that only this response's ads are reported.
            nativeAdDataList.clear();
            String bidPrice="";
            for (int i = 0; i < nativeAdInfoList.size(); i++) {
              LogUtils.d(TAG, "onAdReceive " + nativeAdInfoList.get(i).toString());
              nativeAdInfo = nativeAdInfoList.get(i);
              // The price is read only while bidPrice is still empty, so only the first ad's price
              // is used. Ads priced 120 and 90 report "120".
              if (bidPrice.equals("")) {
                int mBidPrice = nativeAdInfo.getBidPrice();

                // 将 int 类型的 bidPrice 转换为 String 类型
                try {
                  bidPrice = String.valueOf(mBidPrice);
                } catch (Exception e) {
                  e.printStackTrace();
                  LogUtils.d("RFSdk", "Splash getBidPrice 失败");
                }
              }
              RFNativeUnifiedData rfNativeUnifiedData = new RFNativeUnifiedData(nativeAdInfo, adAdapter);
              nativeAdDataList.add(rfNativeUnifiedData);
            }
            LogUtils.d("RFSdk", "BidPrice " + bidPrice);
            // 检查  adapter 竞价类型，1 为 bidding 广告
            if (adAdapter.getBiddingType() == 1) {
              if ("".equals(bidPrice)) {
                bidPrice = "0";
              }
              LogUtils.d("RFSdk", "BidPrice " + bidPrice);
            }
            // Passes the shared list itself, not a copy.
            adListener.onNativeAdLoadSuccess(nativeAdDataList, bidPrice);

          } else {
            adAdapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 "));
          }
        }

        @Override
        public void onAdExpose(NativeAdInfo mNativeAdInfo) {
          LogUtils.d(TAG, "onAdExpose "+mNativeAdInfo.toString());
          // The incoming info is compared with == against each wrapper's NativeAdInfo, so only an
          // object from the current list matches. Events for ads from an earlier response, or
          // arriving after the list was cleared, reach no wrapper.
          if (nativeAdDataList != null && nativeAdDataList.size() != 0){
            if(mNativeAdInfo == null){
              LogUtils.d("RFSdk","onAdExpose adInfo is NULL");
              return;
            }
            for (int i = 0; i < nativeAdDataList.size(); i++) {
              RFNativeUnifiedData mRFNativeUnifiedData = (RFNativeUnifiedData) nativeAdDataList.get(i);
              if (mNativeAdInfo == mRFNativeUnifiedData.getNativeAdInfo()) {
                /**
                 * 先回调 adAdapter.callNativeAdShow，再回调 nativeAdInteractionListener.onADExposed
                 */
                if (adAdapter != null) {
                  LogUtils.d(TAG, "回调 callNativeAdShow ");
                  adAdapter.callNativeAdShow(mRFNativeUnifiedData);
                }
                WMNativeAdData.NativeAdInteractionListener nativeAdInteractionListener = mRFNativeUnifiedData.getNativeAdInteractionListener();
                if (nativeAdInteractionListener != null) {
                  LogUtils.d(TAG, "回调 onADExposed ");
                  // Runs after callNativeAdShow, in the order given above.
                  nativeAdInteractionListener.onADExposed(adAdapter.getAdInFo(mRFNativeUnifiedData));
                }
              }
            }
          }else{
            LogUtils.d("RFSdk","onAdExpose nativeAdDataList is NULL");
          }
        }

        @Override
        public void onAdClick(NativeAdInfo mNativeAdInfo) {
          LogUtils.d(TAG, "onAdClick "+mNativeAdInfo.toString());
          LogUtils.d(TAG, "onAdExpose "+mNativeAdInfo.toString());
          // Same identity match as exposure. The adapter is told first, then the wrapper's
          // interaction listener.
          if (nativeAdDataList != null && nativeAdDataList.size() != 0){
            if(mNativeAdInfo == null){
              LogUtils.d("RFSdk","onAdExpose adInfo is NULL");
              return;
            }
            for (int i = 0; i < nativeAdDataList.size(); i++) {
              RFNativeUnifiedData mRFNativeUnifiedData = (RFNativeUnifiedData) nativeAdDataList.get(i);
              if (mNativeAdInfo == mRFNativeUnifiedData.getNativeAdInfo()) {
                /**
                 * 先回调 adAdapter.callNativeAdClick，再回调 nativeAdInteractionListener.onADClicked
                 */
                if (adAdapter != null) {
                  LogUtils.d(TAG, "回调 callNativeAdClick ");
                  adAdapter.callNativeAdClick(mRFNativeUnifiedData);
                }
                WMNativeAdData.NativeAdInteractionListener nativeAdInteractionListener = mRFNativeUnifiedData.getNativeAdInteractionListener();
                if (nativeAdInteractionListener != null) {
                  LogUtils.d(TAG, "回调 onADClicked ");
                  nativeAdInteractionListener.onADClicked(adAdapter.getAdInFo(mRFNativeUnifiedData));
                }
              }
            }
          }else{
            LogUtils.d("RFSdk","onAdExpose nativeAdDataList is NULL");
          }
        }

        @Override
        public void onAdClose(NativeAdInfo mNativeAdInfo) {
          LogUtils.d(TAG, "onAdClose "+mNativeAdInfo.toString());
          LogUtils.d(TAG, "onAdExpose "+mNativeAdInfo.toString());
          if (nativeAdDataList != null && nativeAdDataList.size() != 0){
            if(mNativeAdInfo == null){
              LogUtils.d("RFSdk","onAdExpose adInfo is NULL");
              return;
            }
            for (int i = 0; i < nativeAdDataList.size(); i++) {
              RFNativeUnifiedData mRFNativeUnifiedData = (RFNativeUnifiedData) nativeAdDataList.get(i);
              // The container is the view recorded by bindViewForInteraction. If no view was bound
              // it is null and only the dislike callback runs.
              if (mNativeAdInfo == mRFNativeUnifiedData.getNativeAdInfo()) {
                // 广告关闭时隐藏广告容器
                ViewGroup rlAdContainer = mRFNativeUnifiedData.rlAdContainer;
                if (rlAdContainer != null){
                  rlAdContainer.setVisibility(View.GONE);
                }
                if (mRFNativeUnifiedData.dislikeInteractionCallback != null) {
                  // Reports the close as a dislike selection with index 0, an empty reason and
                  // false.
                  mRFNativeUnifiedData.dislikeInteractionCallback.onSelected(0, "", false);
                }
              }
            }
          }else{
            LogUtils.d("RFSdk","onAdExpose nativeAdDataList is NULL");
          }
        }

        @Override
        public void onRenderFailed(NativeAdInfo nativeAdInfo, com.pelravik.adranfengsdk.ad.error.Error error) {
          LogUtils.d(TAG, "onRenderFailed error : " + error.toString());
        }

        @Override
        public void onAdFailed(com.pelravik.adranfengsdk.ad.error.Error error) {
          LogUtils.d(TAG, "onAdFailed error : " + error.toString());
          adListener.onNativeAdFailToLoad(new WMAdapterError(error.getCode(), error.getError()));
        }
      });
      nativeAd.loadAd(codeId);

    }catch (Throwable th){
      if (adListener != null) {
        adListener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), th.getMessage()));
      }
    }
  }

  @Override
  public boolean isReady() {
    LogUtils.d(TAG, "call isReady");
    return nativeAdDataList.size() > 0;

  }

  @Override
  public void destroy() {
    LogUtils.d(TAG, "call destroy");
    if (nativeAd != null) {
      nativeAd.onDestroy();
    }
  }
}
