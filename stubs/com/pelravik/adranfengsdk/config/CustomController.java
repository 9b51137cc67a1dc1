// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.config;

public abstract class CustomController {
    public String getDevOaid() { return null; }
    public String getDevVaid() { return null; }
    public String getAndroidId() { return null; }
    public String getMacAddress() { return null; }
    public String getDevImei() { return null; }
}
