// Stand-in for the Octopus ad SDK (com.octopus.ad), which no registry serves: the banner request.
package com.octopus.ad;

import android.content.Context;

public class BannerAd {
    private final String slotId;
    private final BannerAdListener listener;
    private NativeAdResponse response;
    private boolean nativeBrowser;

    public BannerAd(Context context, String slotId, BannerAdListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean open) {
        nativeBrowser = open;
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
