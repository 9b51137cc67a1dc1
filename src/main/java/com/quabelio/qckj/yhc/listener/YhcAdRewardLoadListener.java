/*
 * Rewarded video load callbacks: the base ones, plus a reward notice, a video-prepared notice and
 * a playback-complete notice.
 */
package com.quabelio.qckj.yhc.listener;

import com.quabelio.qckj.yhc.base.YhcAdBaseLoadListener;

public interface YhcAdRewardLoadListener extends YhcAdBaseLoadListener {
    void onRewarded(boolean isReward);

    void onVideoPrepared();

    void onVideoPlayComplete();
}
