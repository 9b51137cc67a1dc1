// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: what a mediation source reports of its load.
package cn.evvitra.ad.inland.base.bid;

public interface EvvitraBiddingLoadListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(int code, String message);
}
