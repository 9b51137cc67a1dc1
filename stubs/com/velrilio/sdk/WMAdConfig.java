// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: start options.
package com.velrilio.sdk;

public class WMAdConfig {
    private final WMCustomController customController;
    private final boolean personalized;

    public WMAdConfig(WMCustomController customController, boolean personalized) {
        this.customController = customController;
        this.personalized = personalized;
    }

    public WMCustomController getCustomController() {
        return customController;
    }

    public boolean isPersonalized() {
        return personalized;
    }
}
