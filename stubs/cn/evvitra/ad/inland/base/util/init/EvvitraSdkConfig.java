// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: the SDK start settings.
package cn.evvitra.ad.inland.base.util.init;

public class EvvitraSdkConfig {
    private String appId, appKey;
    private boolean enableLog;
    private EvvitraPrivateController privateController;

    public static class Builder {
        private final EvvitraSdkConfig c = new EvvitraSdkConfig();

        public Builder setAppId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            c.appKey = appKey;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            c.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(EvvitraPrivateController controller) {
            c.privateController = controller;
            return this;
        }

        public EvvitraSdkConfig build() {
            return c;
        }
    }
}
