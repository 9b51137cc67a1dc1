// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: why a mediation source lost in the SDK's own auction.
package cn.evvitra.ad.inland.base.adapter;

public enum EvvitraLossBiddingReason {
    LowPrice
}
