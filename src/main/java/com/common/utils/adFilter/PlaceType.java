package com.common.utils.adFilter;

/**
 * Key of the per-type config map. Each type has its own fallback ID.
 */
public enum PlaceType {
    /**
     * 开屏
     */
    SPREAD,
    /**
     * 横幅
     */
    BANNER,
    /**
     * 插屏
     */
    INTERSTITIAL,
    /**
     * 激励视频
     */
    REWARD_VIDEO,
    /**
     * 原生
     */
    NATIVE
}
