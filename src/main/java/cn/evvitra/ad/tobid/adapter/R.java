package cn.evvitra.ad.tobid.adapter;

public final class R {
    private R() {
    }
}
