// Stand-in for the WangMai ad SDK (com.wangmai), which no registry serves: an ad slot request.
package com.wangmai.common.bean;

import java.util.Map;

public class WMAdSlot {
    public static final String EXT_SPLASH_KEY = "splash_ext";
    private String slotId;
    private int width, height;
    private Map<String, Object> ext;

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private final WMAdSlot s = new WMAdSlot();

        public Builder setSlotId(String slotId) {
            s.slotId = slotId;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            s.width = width;
            s.height = height;
            return this;
        }

        public Builder setExt(Map<String, Object> ext) {
            s.ext = ext;
            return this;
        }

        public WMAdSlot builder() {
            return s;
        }
    }
}
