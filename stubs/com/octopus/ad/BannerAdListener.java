// Stand-in for the Octopus ad SDK (com.octopus.ad), which no registry serves: banner load events.
package com.octopus.ad;

public interface BannerAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int errorCode);
}
