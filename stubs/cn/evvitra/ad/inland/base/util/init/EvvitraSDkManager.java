// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: its internal manager; caught adapter errors are logged.
package cn.evvitra.ad.inland.base.util.init;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

public class EvvitraSDkManager {
    private static final EvvitraSDkManager INSTANCE = new EvvitraSDkManager();

    public static EvvitraSDkManager getInstance() {
        return INSTANCE;
    }

    public void upLoadCatchException(Throwable e) {
        LogEvvitra.e("caught: " + e);
    }
}
