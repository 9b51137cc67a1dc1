// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: why the ad lost an auction.
package cn.evvitra.ad.inland.base.adapter;

public enum EvvitraLossReason {
    BidFailure
}
