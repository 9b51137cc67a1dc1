/*
 * Reports whether SDK initialization succeeded, or why it failed as a message.
 */
package com.quabelio.qckj.yhc.base;

public interface YhcSdkInitListener {
    void onInitSuccess();

    void onInitFail(String msg);
}
