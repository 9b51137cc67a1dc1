// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: who won an auction the ad lost.
package cn.evvitra.ad.inland.base.adapter;

public enum EvvitraBidderSource {
    OtherReason
}
