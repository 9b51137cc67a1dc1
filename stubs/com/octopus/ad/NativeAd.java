// Stand-in for the Octopus ad SDK (com.octopus.ad), which no registry serves: the native ad request.
package com.octopus.ad;

import android.content.Context;

public class NativeAd {
    private final String slotId;
    private final NativeAdListener listener;
    private NativeAdResponse response;

    public NativeAd(Context context, String slotId, NativeAdListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAd() {
        NativeAdResponse.request(slotId, r -> {
            response = r;
            if (r == null) listener.onAdFailed(NativeAdResponse.NO_AD);
            else listener.onAdLoaded(r);
        });
    }

    public void destroy() {
        if (response != null) response.destroy();
    }
}
