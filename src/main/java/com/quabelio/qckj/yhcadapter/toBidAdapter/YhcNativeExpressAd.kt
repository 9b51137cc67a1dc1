/*
 * Loads a template native ad through YhcAdNativeManager and exposes it as a one-entry list of
 * WMNativeAdData. loadAd empties the list and requests an ad. On success it wraps the manager in a
 * YhcExpressAdData, adds it to the list and passes the list to the loader's AdListener. Later
 * show, click and close events go to the listener held by that data object, so they reach
 * mediation only after it exists. Readiness means the list is not empty.
 */
package com.quabelio.qckj.yhcadapter.toBidAdapter

import android.content.Context
import com.quabelio.qckj.yhc.YhcAdNativeManager
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.listener.YhcAdNativeLoadListener
import com.quabelio.qckj.yhc.utils.ReportUtil
import com.quabelio.qckj.yhc.view.YhcAdNativeViewAbs
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.natives.WMNativeAdData
import java.util.ArrayList

class YhcNativeExpressAd(val context: Context, private val adAdapter: WMCustomNativeAdapter , private val adListener: AdListener?) :
    YhcBaseAdapterNativeAd() {
    /**
     * The same instance is returned by getNativeAdDataList and handed to onNativeAdLoadSuccess, so
     * clearing it also empties it for anyone holding it.
     */
    private val nativeAdDataList: MutableList<WMNativeAdData> = ArrayList()

    private var mYhcAdNativeManager : YhcAdNativeManager = YhcAdNativeManager()
    private var mExpressAdData: YhcExpressAdData? = null

    override fun getNativeAdDataList(): MutableList<WMNativeAdData> {
        return nativeAdDataList
    }

    @Deprecated("Deprecated in Java")
    override fun loadAd(codeId: String, localExtra: Map<String, Any>, serverExtra: Map<String, Any>) {
        try {
            // Cleared so isReady reads false during a reload and an older entry is not kept beside
            // the new one.
            nativeAdDataList.clear()
            mYhcAdNativeManager.getNativeAd(context, codeId, null,object : YhcAdNativeLoadListener {
                override fun onLoadAdSuccess(ad: YhcAd?) {
                    // The data object receives the manager, not the loaded ad.
                    mExpressAdData = YhcExpressAdData(context, mYhcAdNativeManager, adAdapter)
                    nativeAdDataList.add(mExpressAdData!!)
                    adListener?.onNativeAdLoadSuccess(nativeAdDataList,ad)
                    // Code -1 marks this template load, in addition to code 1 reported by the
                    // loader.
                    ReportUtil.confirmReport(2, -1, "模板信息流" , ad)
                }

                override fun onLoadAdFail(code: Int, msg: String?) {
                    adListener?.onNativeAdFailToLoad(WMAdapterError(code, msg))
                }

                override fun onAdViewCreated(view: YhcAdNativeViewAbs?) {
                }

                override fun onAdShow(ad: YhcAd?) {
                    // Because of the safe calls, events arriving before a success, or while the
                    // data object has no listener, are dropped.
                    mExpressAdData?.adListener?.onNativeAdShow()
                }

                override fun onAdClick(ad: YhcAd?) {
                    mExpressAdData?.adListener?.onNativeAdClick()
                }

                override fun onAdClose() {
                    mExpressAdData?.adListener?.onNativeAdClose()
                }

                override fun onAdSkip() {}
            })
        } catch (e: Throwable) {
            // Errors thrown while starting the request use WindMillError's adapter-load code and
            // the exception message.
            adListener?.onNativeAdFailToLoad(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, e.message))
        }
    }

    override fun isReady(): Boolean {
        return nativeAdDataList.size > 0
    }

    override fun destroy() {
        mYhcAdNativeManager.destroy()
    }
}
