// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: its log.
package cn.evvitra.ad.inland.base.util.log;

import android.util.Log;

public class LogEvvitra {
    public static void e(String msg) {
        Log.e("Evvitra", String.valueOf(msg));
    }
}
