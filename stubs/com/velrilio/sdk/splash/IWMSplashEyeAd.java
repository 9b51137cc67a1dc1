// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: a splash ad's small after-view.
package com.velrilio.sdk.splash;

public interface IWMSplashEyeAd {
}
