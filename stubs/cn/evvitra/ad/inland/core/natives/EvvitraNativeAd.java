// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: the self-render native ad request.
package cn.evvitra.ad.inland.core.natives;

import android.content.Context;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

public class EvvitraNativeAd {
    public static void fetchFeedsAd(Context context, EvvitraSlotConfig slot, EvvitraNativeADListener listener) {
        EvvitraSDk.request(slot, (error, price) -> {
            if (error != null) listener.onAdLoadFailure(error);
            else listener.onAdLoadSuccess(new EvvitraNativeAdvert(new EvvitraNativeAdData(price)));
        });
    }
}
