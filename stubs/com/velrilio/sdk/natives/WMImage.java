// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: an image of a native ad.
package com.velrilio.sdk.natives;

public interface WMImage {
}
