/*
 * Splash ad load callbacks: only those the base load listener declares.
 */
package com.quabelio.qckj.yhc.listener;

import com.quabelio.qckj.yhc.base.YhcAdBaseLoadListener;

public interface YhcAdSplashLoadListener extends YhcAdBaseLoadListener {
}
