/*
 * Wraps one NativeExpressAdInfo from the ad network so the WindMill native pipeline can treat it
 * as an express ad that the network draws itself. Because of that, the self-render bind methods do
 * nothing and the text and image getters return empty strings or null. Only the interaction type,
 * pattern type, CTA text and network id are read from the network object or the adapter.
 * getExpressAdView and render have the network object render and expose its view. The interaction
 * and dislike listeners stored here are read back by RFNativeExpressAd when the network reports
 * exposure, click or close. destroy releases the network object and clears the reference, so the
 * null-guarded getters then return their defaults.
 */
package com.velrilio.pelravik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelravik.adranfengsdk.ad.bean.NativeExpressAdInfo;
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

public class RFExpressAdData extends WMNativeAdData {
    private String TAG = "RFSdk_" +getClass().getSimpleName();
    /**
     * The network ad this wrapper stands for. It is cleared by destroy, and most methods check it
     * before using it.
     */
    NativeExpressAdInfo nativeAdInfo;
  /**
   * Package-visible on purpose: RFNativeExpressAd.onAdClose reads this field directly and calls
   * onCancel on it.
   */
  DislikeInteractionCallback dislikeInteractionCallback;
    /**
     * Set by the host through setInteractionListener. The loader reads it back through
     * getNativeAdInteractionListener to report exposure and click.
     */
    NativeAdInteractionListener nativeAdInteractionListener;
    //用于展示创意的view容器对象
    ViewGroup rlAdContainer;
    //适配器对象
    WMCustomNativeAdapter adAdapter;

    public RFExpressAdData(NativeExpressAdInfo nativeAdInfo, WMCustomNativeAdapter adAdapter) {
        LogUtils.d(TAG,"RFExpressAdData 构造函数");
        this.nativeAdInfo = nativeAdInfo;
        this.adAdapter = adAdapter;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer ad_container, WMNativeAdRender render) {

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
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getInteractionType() {
        // Stays 0 when there is no info or no material. With material, a non-empty download URL
        // gives 1; otherwise the result is 2, so an empty URL "" and a null URL both give 2.
        int interactionType = 0;
        if (nativeAdInfo != null) {
            RFMaterialInfo materialInfo = nativeAdInfo.getMaterialInfo();
            if (materialInfo != null) {
                String downloadUrl = materialInfo.getDownloadUrl();
                // 1: 下载类, 2: 落地页类
                if (downloadUrl != null && !downloadUrl.isEmpty()) {
                    interactionType = 1;
                }else{
                    interactionType = 2;
                }

            }
        }
        LogUtils.d("RFSdk","getInteractionType:"+interactionType);
        return interactionType;
    }

    @Override
    public int getAdPatternType() {
        // A material with a non-empty video URL gives 4, a material without one gives 3, and no
        // material leaves the value at 0.
        int adPatternType = 0;
        RFMaterialInfo materialInfo = nativeAdInfo.getMaterialInfo();
        if (materialInfo != null) {
            String videoUrl = materialInfo.getVideoUrl();
            if (videoUrl != null && !videoUrl.isEmpty()) {
                adPatternType = 4;
            }else{
                adPatternType = 3;
            }

        }
        LogUtils.d("RFSdk","adPatternType "+adPatternType);
        return adPatternType;
    }

    @Override
    public void bindMediaView(Context context, ViewGroup bannerContainer) {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> selfRenderImageViews, int i) {

    }

    @Override
    public void bindViewForInteraction(Context context, View rlAdContainer, List<View> selfRenderImageViews, List<View> mediaView, View view) {

    }



    @Override
    public View getExpressAdView() {
        LogUtils.d("RFSdk","getExpressAdView "+(nativeAdInfo!=null));
        // Every call asks the network to render again before returning its view. RFNativeExpressAd
        // calls this to match views on exposure and click, so those paths also trigger a render.
        if (nativeAdInfo != null) {
            nativeAdInfo.render();
            View nativeExpressAdView = nativeAdInfo.getNativeExpressAdView();
            LogUtils.d("RFSdk","getExpressAdView return adView");
            return nativeExpressAdView;
        }else{
            LogUtils.d("RFSdk","getExpressAdView return null");
            return null;
        }
    }

    @Override
    public void render() {
        LogUtils.d(TAG,"render (nativeAdInfo != null)	"+(nativeAdInfo != null));
        if (nativeAdInfo != null) {
            nativeAdInfo.render();
        }
        // After rendering, reports success to the host with the adapter's ad info and the network
        // view. Width and height are passed as 0, 0.
        if (nativeAdInteractionListener != null) {
            View nativeExpressAdView = nativeAdInfo.getNativeExpressAdView();
            nativeAdInteractionListener.onADRenderSuccess(adAdapter.getAdInFo(), nativeExpressAdView, 0, 0);
        }
    }




    @Override
    public boolean isExpressAd() {
        LogUtils.d(TAG,"isExpressAd true");
        return true;
    }

    @Override
    public boolean isNativeDrawAd() {
        LogUtils.d(TAG,"isNativeDrawAd");
        return false;
    }

    @Override
    public String getCTAText() {

        // The CTA text is the network's action string; after destroy it is "".
        if (nativeAdInfo != null) {
            return nativeAdInfo.getAction();
        }
        return "";
    }


    @Override
    public int getNetworkId() {
        LogUtils.d("RFSdk","getNetworkId	"+(nativeAdInfo != null));
        // The network id is the adapter's channel id, or 0 when there is no adapter.
        if (adAdapter != null) {
            return adAdapter.getChannelId();
        }
        return 0;
    }

    @Override
    public void setInteractionListener(WMNativeAdData.NativeAdInteractionListener listener) {
        LogUtils.d("RFSdk","setInteractionListener");
        nativeAdInteractionListener = listener;
    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {
        LogUtils.d(TAG,"setMediaListener");
        if (nativeAdInfo != null) {
            // Maps the network's video events onto the host listener. Finish becomes
            // onVideoCompleted, and every network video error becomes ERROR_AD_ADAPTER_PLAY,
            // whatever its detail. When nativeAdInfo is null, no video listener is registered.
            nativeAdInfo.setVideoListener(new VideoListener() {
                @Override
                public  void onVideoStart(INativeAd iNativeAd)
                {
                    listener.onVideoStart();

                }
                @Override
                public  void onVideoFinish(INativeAd iNativeAd)
                {
                    listener.onVideoCompleted();

                }
                @Override
                public  void onVideoPause(INativeAd iNativeAd)
                {
                    listener.onVideoPause();

                }
                @Override
                public  void onVideoError(INativeAd iNativeAd)
                {
                    listener.onVideoError(WindMillError.ERROR_AD_ADAPTER_PLAY);
                }
            });

        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity context, DislikeInteractionCallback callback) {
        LogUtils.d(TAG,"setDislikeInteractionCallback:不处理 ");
        // A null callback leaves any earlier one in place, so onAdClose can still cancel through
        // it.
        if (callback != null) {
               dislikeInteractionCallback = callback;
        }
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG,"destroy");
        // Releasing and then clearing the reference makes a second destroy a no-op and sends later
        // getters to their null branches.
        if (nativeAdInfo != null) {
            nativeAdInfo.release();
            nativeAdInfo = null;
        }
    }

    public NativeAdInteractionListener getNativeAdInteractionListener() {
        return nativeAdInteractionListener;
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {
        // The download listener is only logged and not stored, so download progress is never
        // reported.
        LogUtils.d(TAG,"setDownloadListener: ");
    }

}
