// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: events of a registered self-render ad.
package cn.evvitra.ad.inland.base.natives;

public interface EvvitraNativeADEventListener {
    void onExposure();

    void onClick();

    void onClose();
}
