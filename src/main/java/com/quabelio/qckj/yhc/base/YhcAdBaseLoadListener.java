/*
 * Lifecycle callbacks shared by the yhc ad formats: the load result, then show, click, close or
 * skip, each carrying the YhcAd where one exists.
 */
package com.quabelio.qckj.yhc.base;

import com.quabelio.qckj.yhc.bean.YhcAd;

/**
 * Callbacks every yhc ad format shares.
 */
public interface YhcAdBaseLoadListener {
    void onLoadAdSuccess(YhcAd yhcAd);

    void onLoadAdFail(int code, String msg);

    void onAdShow(YhcAd yhcAd);

    void onAdClick(YhcAd yhcAd);

    void onAdClose();

    void onAdSkip();
}
