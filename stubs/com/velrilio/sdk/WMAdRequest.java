// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the request every ad format takes.
package com.velrilio.sdk;

import java.util.HashMap;
import java.util.Map;

public class WMAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WMAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options == null ? new HashMap<>() : options;
    }

    public String getPlacementId() { return placementId; }
    public String getUserId() { return userId; }
    public Map<String, Object> getOptions() { return options; }
}
