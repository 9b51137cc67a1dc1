// Stand-in for the Octopus ad SDK (com.octopus.ad), which no registry serves: native load events.
package com.octopus.ad;

public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int errorCode);
}
