// Stand-in for the Octopus ad SDK (com.octopus.ad), which no registry serves: events of a bound ad view.
package com.octopus.ad.internal.nativead;

public interface NativeAdEventListener {
    void onADExposed();

    void onAdClick();

    void onAdClose();

    void onAdRenderFailed(int errorCode);
}
