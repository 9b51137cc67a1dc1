/*
 * Adapts one NativeAdInfo to the mediation layer's native ad data. Its getters derive title, text,
 * icon, interaction type and pattern type from the info and its material info.
 * bindViewForInteraction registers the caller's views with the info and records the container that
 * RFNativeUnifiedAd hides on close. bindMediaView fills a container with the video view or a
 * loaded image and forwards video events to the media listener. The listener fields have package
 * access so RFNativeUnifiedAd can read them when expose, click and close events arrive. destroy
 * releases the info, after which the null-checked getters return their defaults.
 */
package com.velrilio.pelravik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelravik.adranfengsdk.ADPelraVikSDK;
import com.pelravik.adranfengsdk.ad.bean.NativeAdInfo;
import com.pelravik.adranfengsdk.ad.bean.RFMaterialInfo;
import com.pelravik.adranfengsdk.ad.listener.VideoListener;
import com.pelravik.adranfengsdk.ad.model.INativeAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.List;

public class RFNativeUnifiedData extends com.velrilio.sdk.natives.WMNativeAdData {
  private String TAG = "RFSdk_"+getClass().getSimpleName();
  /**
   * Compared by identity in RFNativeUnifiedAd's event callbacks, and set to null by destroy.
   */
  NativeAdInfo nativeAdInfo;
  NativeAdInteractionListener nativeAdInteractionListener;
  DislikeInteractionCallback dislikeInteractionCallback;
  WMCustomNativeAdapter adAdapter;
  private NativeADMediaListener nativeADMediaListener;
  ViewGroup rlAdContainer;

  public RFNativeUnifiedData(NativeAdInfo nativeAdInfo, WMCustomNativeAdapter adAdapter) {
    LogUtils.d(TAG, "RFExpressAdData 构造函数");

    this.nativeAdInfo = nativeAdInfo;
    this.adAdapter = adAdapter;
  }

  /**
   * A non-empty download URL gives 1. Material without one gives 2. A missing info or missing
   * material gives 0.
   */
  @Override
  public int getInteractionType() {
    int interactionType = 0;//0表示无，1表示下载类广告 2 浏览类广告
    if (nativeAdInfo != null) {
      RFMaterialInfo materialInfo = nativeAdInfo.getMaterialInfo();
      if (materialInfo != null) {
        String downloadUrl = materialInfo.getDownloadUrl();
        if (downloadUrl != null && !downloadUrl.isEmpty()) {
          interactionType = 1;
        } else {
          interactionType = 2;
        }
      }
    }
    LogUtils.d("RFSdk", "getInteractionType:" + interactionType);
    return interactionType;

  }

  @Override
  public int getAdPatternType() {
    int adPatternType = 0;
    RFMaterialInfo materialInfo = nativeAdInfo.getMaterialInfo();
    if (materialInfo != null) {
      String videoUrl = materialInfo.getVideoUrl();
      if (videoUrl != null && !videoUrl.isEmpty()) {
        adPatternType = 4;
      } else {
        adPatternType = 3;
      }
    }
    LogUtils.d("RFSdk", "adPatternType "  + adPatternType);

    return adPatternType;
  }

  @Override
  public View getExpressAdView() {
    LogUtils.d("RFSdk", "getExpressAdView "  + (nativeAdInfo != null));
    return null;
  }

  @Override
  public void render() {
    LogUtils.d(TAG, "render (nativeAdInfo != null)\t"+(nativeAdInfo != null));
  }

  @Override
  public boolean isExpressAd() {
    LogUtils.d(TAG, "isExpressAd true");
    return false;
  }

  @Override
  public boolean isNativeDrawAd() {
    LogUtils.d(TAG, "isNativeDrawAd");

    return false;
  }

  @Override
  public String getCTAText() {
    String ctaText = "查看详情";
    if (nativeAdInfo != null) {
      String nextKey = nativeAdInfo.getNextKey();
      if (!TextUtils.isEmpty(nextKey)) {
        ctaText = nextKey;
      }
    }
    LogUtils.d(TAG, "getCTAText:" + ctaText);

    return ctaText;
  }

  @Override
  public String getTitle() {
    String  title = "";
    if(nativeAdInfo!=null){
      title = nativeAdInfo.getTitle();
    }
    LogUtils.d(TAG, "getTitle:" + title);
    return  title;
  }

  @Override
  public String getDesc() {
    String desc = "";
    if(nativeAdInfo!=null){
      desc = nativeAdInfo.getDesc();
    }
    LogUtils.d(TAG, "getDesc:" + desc);

    return desc;
  }

  @Override
  public List<String> getImageUrlList() {
    return null;
  }

  @Override
  public List<com.velrilio.sdk.natives.WMImage> getImageList() {
    return null;
  }

  @Override
  public Bitmap getAdLogo() {
    if (nativeAdInfo != null) {
      String adTarget = nativeAdInfo.getAdTarget();
      Bitmap bitmap = Utils.urlToBitmap(adTarget);
      if (bitmap != null) {
        return bitmap;
      }
    }

    return null;
  }

  @Override
  public String getIconUrl() {
    String iconUrl = "";
    if(nativeAdInfo!=null){
      iconUrl = nativeAdInfo.getImageUrl();
    }
    LogUtils.d(TAG, "getIconUrl:" + iconUrl);

    return iconUrl;
  }

  @Override
  public int getNetworkId() {

    LogUtils.d("RFSdk", "getNetworkId\t" + (nativeAdInfo!=null));

    if(adAdapter !=null){
      return adAdapter.getChannelId();
    }
    return 0;
  }

  @Override
  public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
    LogUtils.d("RFSdk", "connectAdToView");

    if(render!=null){
      View adView = render.createView(activity, getAdPatternType());
      render.renderAdView(adView, this);
      if(container != null){
        container.removeAllViews();
        container.addView(adView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
      }
    }
  }

  @Override
  public void bindImageViews(Context context, List<ImageView> imageViews, int i) {

    LogUtils.d("RFSdk", "bindImageViews");
  }

  @Override
  public void bindViewForInteraction(Context context, View view, List<View> clickableViews, List<View> creativeViews, View adLogoView) {
    LogUtils.d("RFSdk", "bindViewForInteraction:" + (nativeAdInteractionListener == null));
    LogUtils.d("RFSdk", "clickableViews:" + clickableViews.size());
    clickableViews.addAll(creativeViews);
    View[] clickableViewArray = clickableViews.toArray(new View[0]);
    LogUtils.d("RFSdk", "clickableView:" + clickableViewArray.length);
    // view must be a ViewGroup or the cast throws; it becomes the container that onAdClose hides.
    nativeAdInfo.registerView((ViewGroup) view,clickableViewArray);
    nativeAdInfo.registerCloseView(adLogoView);
    this.rlAdContainer = (ViewGroup) view;
  }

  @Override
  public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
    LogUtils.d("RFSdk", "setInteractionListener");
    this.nativeAdInteractionListener = nativeAdInteractionListener;
  }

  @Override
  public void bindMediaView(Context context, ViewGroup containerView) {
    LogUtils.d(TAG, "bindMediaView");
    if (nativeAdInfo != null) {
      nativeAdInfo.setVideoListener(new VideoListener() {

        @Override
        public void onVideoStart(INativeAd ad) {
          LogUtils.d(TAG, "onVideoStart");
          if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoStart();
          }
        }

        @Override
        public void onVideoFinish(INativeAd ad) {
          LogUtils.d(TAG, "onVideoFinish");
          //播放完成
          if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoCompleted();
          }
        }

        @Override
        public void onVideoPause(INativeAd ad) {
          LogUtils.d(TAG, "onVideoPause");
          if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoPause();
          }
        }

        @Override
        public void onVideoError(INativeAd ad) {
          //播放失败
          LogUtils.d(TAG, "onVideoError");
          if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoError(WindMillError.ERROR_AD_ADAPTER_PLAY);
          }
        }
      });

    }
    // Gives the media container a click listener that only logs.
    containerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LogUtils.d(TAG, "视频view 点击事件");
      }
    });

    // Video ads get the network's media view. Any other case, including a null info, takes the
    // image branch, which needs both containerView and nativeAdInfo to be non-null.
    if (nativeAdInfo != null && nativeAdInfo.isVideo()) {  //视频广告
      if (containerView != null) {
        View mediaView = nativeAdInfo.getMediaView(containerView);
        Utils.addAdViewToAdContainer(containerView, mediaView);
      }
    } else {
      // The ad image fills the whole container and is center-cropped.
      ImageView imgView = new ImageView(containerView.getContext());
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      ADPelraVikSDK.getInstance().getImageLoader().loadImage(imgView.getContext(),nativeAdInfo.getImageUrl(),imgView);
      imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      imgView.setLayoutParams(layoutParams);
      Utils.addAdViewToAdContainer(containerView, imgView);

    }
  }

  @Override
  public void setMediaListener(NativeADMediaListener listener) {
    LogUtils.d(TAG, "setMediaListener");
    if (listener != null) {
      this.nativeADMediaListener = listener;
    }

  }

  @Override
  public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    LogUtils.d(TAG, "setDislikeInteractionCallback");
    // Kept for RFNativeUnifiedAd, which calls onSelected when the ad is closed.
    this.dislikeInteractionCallback = callback;

  }

  @Override
  public void setDownloadListener(AppDownloadListener listener) {

    LogUtils.d(TAG, "setDownloadListener: ");
  }

  @Override
  public void destroy() {
    LogUtils.d(TAG, "destroy");
    if (nativeAdInfo != null) {
      nativeAdInfo.release();
      nativeAdInfo = null;
    }
  }

  public NativeAdInteractionListener getNativeAdInteractionListener() {
    return nativeAdInteractionListener;
  }

  /**
   * Used by RFNativeUnifiedAd to find the wrapper that an event's NativeAdInfo belongs to.
   */
  public NativeAdInfo getNativeAdInfo() {
    return nativeAdInfo;
  }

  public ViewGroup getRlAdContainer() {
    return rlAdContainer;
  }


}
