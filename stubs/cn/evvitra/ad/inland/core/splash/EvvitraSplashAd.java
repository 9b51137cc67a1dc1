// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: the splash ad; a slot whose settings name a "source" loads through that splash source class.
package cn.evvitra.ad.inland.core.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterSplash;
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

import org.json.JSONObject;

public class EvvitraSplashAd {
    private final Context context;
    private final EvvitraSlotConfig slot;
    private EvvitraSplashListener listener;
    private EvvitraBaseAdAdapterSplash source;
    private View view;

    public EvvitraSplashAd(Context context, EvvitraSlotConfig slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setEvvitraSplashListener(EvvitraSplashListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        EvvitraSDk.request(slot, (error, price) -> {
            if (listener == null) return;
            JSONObject slotSettings = EvvitraSDk.slot(slot.getSlotID());
            if (error != null) {
                listener.onAdLoadFailure(error);
            } else if (!slotSettings.optString("source").isEmpty()) {
                loadSource(slotSettings.optString("source"), slotSettings.optString("source_slot", slot.getSlotID()));
            } else {
                listener.onAdLoadSuccess(price);
                view = EvvitraSDk.placeholder(context, "Evvitra splash ad", "Skip", listener::onAdExposure, listener::onAdClick, () -> {
                    EvvitraSDk.remove(view);
                    listener.onAdSkip();
                    listener.onAdClose();
                });
                listener.onAdRenderSuccess();
            }
        });
    }

    private void loadSource(String cls, String sourceSlot) {
        try {
            source = (EvvitraBaseAdAdapterSplash) Class.forName(cls)
                    .getConstructor(Context.class, EvvitraAdapterADConfig.class, EvvitraBiddingLoadListener.class)
                    .newInstance(context, new EvvitraAdapterADConfig(sourceSlot), new EvvitraBiddingLoadListener() {
                        @Override
                        public void onAdLoadSuccess(double price) {
                            listener.onAdLoadSuccess(price);
                            source.renderAD();
                        }

                        @Override
                        public void onAdLoadFailure(int code, String message) {
                            listener.onAdLoadFailure(new EvvitraAdError(String.valueOf(code), message));
                        }
                    });
            source.setEvvitraBiddingActionListener(new EvvitraBiddingActionListener() {
                @Override
                public void onAdRenderSuccess(View view) {
                    listener.onAdRenderSuccess();
                }

                @Override
                public void onAdRenderFailure(int code, String message) {
                    listener.onAdRenderFailure(new EvvitraAdError(String.valueOf(code), message));
                }

                @Override
                public void onAdShowFailure(int code, String message) {
                    listener.onAdShowFailure(new EvvitraAdError(String.valueOf(code), message));
                }

                @Override
                public void onAdExposure() {
                    listener.onAdExposure();
                }

                @Override
                public void onAdClick() {
                    listener.onAdClick();
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
                }
            });
            source.loadAd();
        } catch (Throwable t) {
            listener.onAdLoadFailure(new EvvitraAdError("40002", "source " + cls + ": " + t));
        }
    }

    public void showAd(ViewGroup container) {
        if (source != null) {
            source.showAd(context, container);
        } else if (view != null && container != null) {
            container.addView(view);
        } else if (listener != null) {
            listener.onAdShowFailure(new EvvitraAdError("40004", "no ad or container"));
        }
    }

    public void notifyWinPrice(double price, EvvitraBidderSource source) {
    }

    public void notifyWinPriceFailure(double price, EvvitraBidderSource source, EvvitraLossReason reason) {
    }

    public void destroy() {
        if (source != null) source.destroy();
        EvvitraSDk.remove(view);
        source = null;
        view = null;
    }
}
