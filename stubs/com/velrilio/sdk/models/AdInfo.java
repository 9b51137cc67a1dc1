// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the shown ad's network and eCPM.
package com.velrilio.sdk.models;

public class AdInfo {
    public String networkName;
    public String networkPlacementId;
    public String eCPM;

    public AdInfo(String networkName, String networkPlacementId, String eCPM) {
        this.networkName = networkName;
        this.networkPlacementId = networkPlacementId;
        this.eCPM = eCPM;
    }

    public String geteCPM() { return eCPM; }

    @Override
    public String toString() { return "AdInfo{" + networkName + ", " + networkPlacementId + ", eCPM=" + eCPM + "}"; }
}
