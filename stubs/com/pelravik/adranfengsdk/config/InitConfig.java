// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.config;

public class InitConfig {
    private final Builder b;

    private InitConfig(Builder b) {
        this.b = b;
    }

    public String getAppId() {
        return b.appId;
    }

    public static class Builder {
        String appId;
        boolean debug, agree, wifi, phone, location;
        CustomController controller;

        public Builder appId(String v) { appId = v; return this; }
        public Builder debug(boolean v) { debug = v; return this; }
        public Builder agreePrivacyStrategy(boolean v) { agree = v; return this; }
        public Builder isCanUseWifiState(boolean v) { wifi = v; return this; }
        public Builder isCanUsePhoneState(boolean v) { phone = v; return this; }
        public Builder isCanUseLocation(boolean v) { location = v; return this; }
        public Builder setCustomController(CustomController v) { controller = v; return this; }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
