// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the request every ad format takes.
package com.velrilio.sdk;

import java.util.HashMap;
import java.util.Map;

/** The user id is for server-side reward checks, which the stand-in has none of. */
public class WMAdRequest {
    private final String placementId;
    private final Map<String, Object> options;

    public WMAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.options = options == null ? new HashMap<>() : options;
    }

    public String getPlacementId() { return placementId; }
    public Map<String, Object> getOptions() { return options; }
}
