/*
 * Supplies a shared fallback reward-ad listener whose callbacks only write a log line and do
 * nothing else, so code that needs a YhcAdRewardLoadListener can use it when no real one is given.
 */
package com.quabelio.qckj.yhc.utils;

import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.listener.YhcAdRewardLoadListener;

public final class DefaultAdListener {

    /**
     * 系统默认广告回调，各回调只打印日志，不做其他处理。
     */
    public static YhcAdRewardLoadListener defaultListener = new YhcAdRewardLoadListener() {

        @Override
        public void onLoadAdSuccess(YhcAd yhcAd) {
            LogUtil.e("默认Listener空处理》》》 onLoadAdSuccess");
        }

        @Override
        public void onLoadAdFail(int code, String msg) {
            // The error code and message are not logged; only the callback name is.
            LogUtil.e("默认Listener空处理》》》 onLoadAdFail");
        }

        @Override
        public void onAdShow(YhcAd yhcAd) {
            LogUtil.e("默认Listener空处理》》》 onAdShow");
        }

        @Override
        public void onAdClick(YhcAd yhcAd) {
            LogUtil.e("默认Listener空处理》》》 onAdClick");
        }

        // Every callback logs through LogUtil.e, so these empty calls show up alongside real
        // errors in the log.
        @Override
        public void onAdClose() {
            LogUtil.e("默认Listener空处理》》》 onAdClose");
        }

        @Override
        public void onAdSkip() {
            LogUtil.e("默认Listener空处理》》》 onAdSkip");
        }

        @Override
        public void onRewarded(boolean isReward) {
            // The isReward flag is dropped; only the callback name appears in the log.
            LogUtil.e("默认Listener空处理》》》 onRewarded");
        }

        @Override
        public void onVideoPrepared() {
            LogUtil.e("默认Listener空处理》》》 onVideoPrepared");
        }

        @Override
        public void onVideoPlayComplete() {
            LogUtil.e("默认Listener空处理》》》 onVideoPlayComplete");
        }
    };

}
