// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: one native ad (express: render(); self-render: connectAdToView). Network adapters subclass it.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {
    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);
        void onADClicked(AdInfo adInfo);
        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface DislikeInteractionCallback {
        void onShow();
        void onSelected(int position, String value, boolean enforce);
        void onCancel();
    }

    public interface NativeADMediaListener {
        void onVideoLoad();
        void onVideoStart();
        void onVideoPause();
        void onVideoResume();
        void onVideoCompleted();
        void onVideoError(WindMillError error);
    }

    public interface AppDownloadListener {
    }

    public boolean isReady() { return true; }
    public boolean isExpressAd() { return false; }
    public boolean isNativeDrawAd() { return false; }
    public int getAdPatternType() { return 0; }
    public int getInteractionType() { return 0; }
    public int getNetworkId() { return 0; }
    public String getTitle() { return null; }
    public String getDesc() { return null; }
    public String getIconUrl() { return null; }
    public String getCTAText() { return null; }
    public Bitmap getAdLogo() { return null; }
    public View getAdChoice() { return null; }
    public List<WMImage> getImageList() { return null; }
    public List<String> getImageUrlList() { return null; }
    public View getExpressAdView() { return null; }
    public void render() {}
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {}
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {}
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {}
    public void bindMediaView(Context context, ViewGroup mediaLayout) {}
    public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {}
    public void setInteractionListener(NativeAdInteractionListener listener) {}
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {}
    public void setMediaListener(NativeADMediaListener listener) {}
    public void setDownloadListener(AppDownloadListener listener) {}
    public void startVideo() {}
    public void pauseVideo() {}
    public void resumeVideo() {}
    public void stopVideo() {}
    public void destroy() {}
}
