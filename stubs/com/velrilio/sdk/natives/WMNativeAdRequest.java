// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: a native ad request.
package com.velrilio.sdk.natives;

import com.velrilio.sdk.WMAdRequest;

import java.util.Map;

public class WMNativeAdRequest extends WMAdRequest {
    private final int adCount;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        super(placementId, userId, options);
        this.adCount = adCount;
    }

    public int getAdCount() { return adCount; }
}
