// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: an ad slot request.
package cn.evvitra.ad.inland.core.config;

public class EvvitraSlotConfig {
    private String slotID;
    private float width, height, tolerateTime;
    private int imageScale;

    public String getSlotID() {
        return slotID;
    }

    public static class Builder {
        private final EvvitraSlotConfig c = new EvvitraSlotConfig();

        public Builder setSlotID(String slotID) {
            c.slotID = slotID;
            return this;
        }

        public Builder setSize(float width, float height) {
            c.width = width;
            c.height = height;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            c.tolerateTime = seconds;
            return this;
        }

        public Builder setImageScale(int scale) {
            c.imageScale = scale;
            return this;
        }

        public EvvitraSlotConfig build() {
            return c;
        }
    }
}
