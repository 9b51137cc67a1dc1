/*
 * Adapts a WMAdSplashad splash ad to the EvvitraBaseAdAdapterSplash lifecycle. The constructor
 * builds a full-window WMAdSlot from the Activity context. loadAd creates the splash ad with a
 * listener that turns its callbacks into load results on evvitraBiddingLoadListener, and into
 * exposure, click and close events on evvitraBiddingActionListener. When the ad reports a request,
 * the listener reads the eCPM through getPrice, stores it in price, writes it into a report bean
 * via handleReportMaterialBean, then signals load success with that price. renderAD, showAd,
 * getPrice and destroy all depend on splashAd, which is null until loadAd and null again after
 * destroy; each step catches Throwable and passes it to upLoadCatchException.
 */
package cn.evvitra.ad.inland.wm;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterSplash;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.wangmai.appsdkdex.ads.WMAdSplashad;
import com.wangmai.common.Ilistener.XAdSplashListener;
import com.wangmai.common.bean.WMAdSlot;
import com.wangmai.common.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告适配器，基于 WMAdSplashad
 */
public class EvvitraWmSplashAdapter extends EvvitraBaseAdAdapterSplash {
    /**
     * Set only when the constructor's context is an Activity; while it is null, loadAd fails with
     * OTHER_AD_SHOW_ACTIVITY_ERROR.
     */
    public Activity activity;
    /**
     * Null until loadAd builds it and again after destroy; renderAD, showAd, getPrice and
     * handleReportMaterialBean each check it first.
     */
    public WMAdSplashad splashAd;
    public WMAdSlot adSlot;

    /**
     * 按屏幕尺寸构建开屏广告位
     */
    public EvvitraWmSplashAdapter(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener evvitraBiddingLoadListener) {
        super(context, evvitraAdapterADConfig, evvitraBiddingLoadListener);
        try {
            // A non-Activity context throws ClassCastException here, and the catch below reports
            // it, so activity and adSlot both stay null and loadAd later reports the Activity
            // error.
            activity = (Activity) context;
            int screenWidth = Utils.getWindowWidth(context);
            int screenHeight = Utils.getWindowHeight(context);
            Map<String, Object> extParams = new HashMap<>();
            extParams.put(WMAdSlot.EXT_SPLASH_KEY, null);
            // The slot covers the whole window, so a 1080x2340 window gives a 1080x2340 ad size;
            // slotID comes from the base class.
            adSlot = new WMAdSlot.Builder()
                    .setSlotId(slotID)
                    .setAdSize(screenWidth, screenHeight)
                    .setExt(extParams)
                    .builder();
        } catch (Throwable e) {
            // Failures here are only reported, so the adapter is still created with whatever
            // fields were set before the throw.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }

    }

    @Override
    public void loadAd() {
        try {
            // The base loadAd runs before the Activity check, so it runs even when this load then
            // fails at once.
            super.loadAd();
            if (activity == null) {
                try {
                    LogEvvitra.e("EvvitraWmSplash:mactivity is null: ");
                    if (evvitraBiddingLoadListener != null) {
                        evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorMessage());
                    }
                } catch (Throwable e) {
                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                }
                // Returning skips creating splashAd, so unless an earlier load set it, a later
                // renderAD reports OTHER_AD_RENDER_ERROR.
                return;
            }
            // The ad is created from the prepared adSlot and the listener below; splashAd is
            // assigned only after the WMAdSplashad constructor returns.
            LogEvvitra.e("EvvitraWmSplash:slotID : " + slotID);
            //用广告位实例化开屏广告
            splashAd = new WMAdSplashad(adSlot, new XAdSplashListener() {
                @Override
                public void onAdRequest() {
                    // Order matters here: price must be set before handleReportMaterialBean, which
                    // copies it into s_price, and before onAdLoadSuccess, which passes it on.
                    // getPrice reads splashAd, so if this callback came before the assignment
                    // above finished, price would be -1.
                    try {
                        //下发返回成功后获取价格调上报
                        price = getPrice();
                        //设置价格上报参数
                        handleReportMaterialBean();
                        //在返回价格后完成回调
                        LogEvvitra.e("EvvitraWmSplash onLoadSuccess price=" + price);
                        if (evvitraBiddingLoadListener != null) {
                            evvitraBiddingLoadListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                //曝光
                @Override
                public void onExposure() {
                    try {
                        LogEvvitra.e("EvvitraWmSplash onExposure");
                        // Exposure, click and dismissal go to evvitraBiddingActionListener, and
                        // each is skipped while that listener is null.
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdExposure();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                //点击
                @Override
                public void onClick() {
                    try {
                        LogEvvitra.e("EvvitraWmSplash onClick");
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClick();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                //开屏广告关闭回调
                @Override
                public void onAdDismissed() {
                    try {
                        LogEvvitra.e("EvvitraWmSplash onAdSkip");
                        // The SDK's dismissal is reported as onAdClose.
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClose();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                //广告数据请求失败 上层加载失败监听
                @Override
                public void onNoAd(String message) {
                    try {
                        LogEvvitra.e("EvvitraWmSplash:广告数据请求失败 : " + message);
                        //没有合适的广告,错误信息 加载失败
                        if (evvitraBiddingLoadListener != null) {
                            // The no-ad callback gives only a message, so -1 is sent as the code.
                            evvitraBiddingLoadListener.onAdLoadFailure(-1, message);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onAdZoomOutClick() {

                }

                @Override
                public void onAdZoomOut() {

                }

                @Override
                public void onAdZoomOutDismissed() {

                }
            });

        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void renderAD() {
        try {
            // Nothing is drawn here: a non-null splashAd counts as rendered, and success is
            // reported with a null view because the container is supplied later in showAd.
            if (splashAd != null) {
                LogEvvitra.e("EvvitraWmBanner onAdRenderSuccess");
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderSuccess(null);
                }
            } else {
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        try {
            LogEvvitra.e("EvvitraWmBanner showAd");
            // Both the ad and a container are needed, but only a missing container is reported, so
            // a null splashAd with a valid container ends here with no callback.
            if (splashAd != null && viewGroup != null) {
                splashAd.show(viewGroup);
            } else {
                if (viewGroup == null) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_VIEW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_VIEW_ERROR.getErrorMessage());
                    }
                }
            }
        } catch (Throwable e) {
            // An exception while showing becomes a show failure before it is uploaded.
            if (evvitraBiddingActionListener != null) {
                evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public int getPrice() {
        // -1 is returned when no ad exists yet or when reading the eCPM throws.
        int ecpm = -1;
        try {
            //价格
            if (splashAd != null) {
                ecpm = splashAd.getECPM();
                LogEvvitra.e("EvvitraWmSplash getPrice " + ecpm);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return ecpm;
    }

    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason evvitraLossReason) {

    }

    /**
     * 设置返回价格上报参数
     */
    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        EvvitraReportMaterialBean reportMaterialBean = new EvvitraReportMaterialBean();
        try {
            // Without splashAd the bean comes back empty and is not stored in
            // evvitraAdapterADConfig.
            if (splashAd != null) {
                //配置价格 用于上报
                reportMaterialBean.setS_price(price + "");
                if (evvitraAdapterADConfig != null) {
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(reportMaterialBean);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return reportMaterialBean;
    }

    @Override
    public void destroy() {
        try {
            if (splashAd != null) {
                splashAd.destroy();
                // Clearing the field makes later getPrice calls return -1 and renderAD report a
                // failure.
                splashAd = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
