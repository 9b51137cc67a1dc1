// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: a location handed to the SDK.
package cn.evvitra.ad.inland.base.util.init;

public class EvvitraLocation {
    public final double latitude, longitude, altitude;

    public EvvitraLocation(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }
}
