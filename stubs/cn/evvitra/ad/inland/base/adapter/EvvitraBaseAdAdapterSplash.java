// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: the base of a splash source in the SDK's own mediation; a slot's settings name the source class ("source").
package cn.evvitra.ad.inland.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;

public abstract class EvvitraBaseAdAdapterSplash {
    protected Context context;
    protected String slotID;
    protected int price;
    protected EvvitraAdapterADConfig evvitraAdapterADConfig;
    protected EvvitraBiddingLoadListener evvitraBiddingLoadListener;
    protected EvvitraBiddingActionListener evvitraBiddingActionListener;

    public EvvitraBaseAdAdapterSplash(Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener loadListener) {
        this.context = context;
        this.evvitraAdapterADConfig = config;
        this.evvitraBiddingLoadListener = loadListener;
        this.slotID = config == null ? null : config.getSlotID();
    }

    public void setEvvitraBiddingActionListener(EvvitraBiddingActionListener listener) {
        evvitraBiddingActionListener = listener;
    }

    public void loadAd() {
        price = 0;
    }

    public abstract void renderAD();

    public abstract void showAd(Context context, ViewGroup viewGroup);

    public abstract int getPrice();

    public abstract void notifyFailPrice(EvvitraLossBiddingReason reason);

    public abstract EvvitraReportMaterialBean handleReportMaterialBean();

    public abstract void destroy();
}
