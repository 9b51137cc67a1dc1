/*
 * Native ad load callbacks: the base ones, plus a call that hands over the native view once it has
 * been created.
 */
package com.quabelio.qckj.yhc.listener;

import com.quabelio.qckj.yhc.base.YhcAdBaseLoadListener;
import com.quabelio.qckj.yhc.view.YhcAdNativeViewAbs;

public interface YhcAdNativeLoadListener extends YhcAdBaseLoadListener {
    void onAdViewCreated(YhcAdNativeViewAbs view);
}
