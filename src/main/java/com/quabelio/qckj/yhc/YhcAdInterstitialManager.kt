/*
 * Loads an interstitial ad and shows it in a dialog. getInterstitialAd creates and returns the
 * dialog before the request completes. On success it stores the ad, sets isReady and shows the
 * dialog at once when isShow is true; otherwise the caller calls showInterstitialAd later. destroy
 * releases the dialog and resets this state.
 */
package com.quabelio.qckj.yhc

import android.content.Context
import com.quabelio.qckj.yhc.base.YhcAdBaseLoader
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.listener.YhcAdInterstitialLoadListener
import com.quabelio.qckj.yhc.utils.LogUtil
import com.quabelio.qckj.yhc.view.YhcInterstitialDialog
import com.google.gson.Gson

class YhcAdInterstitialManager : YhcAdBaseLoader() {
    var listener: YhcAdInterstitialLoadListener? = null
    private var dialog: YhcInterstitialDialog? = null
    internal var yhcAd: YhcAd? = null
    /**
     * Becomes true on a successful load; destroy sets it back.
     */
    var isReady = false

    fun getInterstitialAd(
        context: Context,
        posId: String,
        isShow: Boolean = true,
        listener: YhcAdInterstitialLoadListener
    ): YhcInterstitialDialog? {
        this.listener = listener
        dialog = YhcInterstitialDialog(context)
        request(context, 1, posId, object : AdLoadListener {
            override fun success(yhcAd: YhcAd) {
                try {
                    LogUtil.d("getInterstitialAd onSuccess>>" + Gson().toJson(yhcAd))
                    this@YhcAdInterstitialManager.yhcAd = yhcAd
                    isReady = true
                    listener.onLoadAdSuccess(yhcAd)
                    if (isShow) {
                        showInterstitialAd()
                    }
                } catch (e: Exception) {
                    // Exceptions from the listener or from showing land here, so onLoadAdFail can
                    // follow onLoadAdSuccess for the same load.
                    listener.onLoadAdFail(-97, "load success but catch exception" + e.message)
                }
            }

            override fun fail(code: Int, msg: String?) {
                listener.onLoadAdFail(code, "$msg")
            }
        })
        return dialog
    }

    fun showInterstitialAd() {
        if (dialog != null) {
            // The ad and listener are passed only once, so later shows reuse the first data.
            if (!dialog!!.isSetData) {
                dialog?.setData(yhcAd, listener)
            }
        }
        // After destroy the dialog is null and this does nothing.
        dialog?.show()
    }


    override fun destroy() {
        if (null != dialog) {
            dialog!!.destroy()
            dialog = null
        }
        yhcAd = null
        isReady = false
        listener = null
        super.destroy()
    }
}
