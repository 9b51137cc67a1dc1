// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: video events of a self-render ad.
package cn.evvitra.ad.inland.base.natives;

public interface EvvitraNativesAdVideoListener {
    void onVideoLoad();

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onProgressUpdate(int currentPosition, int duration);

    void onVideoAdComplete();

    void onVideoError(int what, int extra);

    void onAdVideoPlayError(String description);
}
