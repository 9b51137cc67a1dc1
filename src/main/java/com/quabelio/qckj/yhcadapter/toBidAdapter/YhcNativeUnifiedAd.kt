/*
 * Self-rendering counterpart of YhcNativeExpressAd. It loads through getSelfRenderingNativeAd and
 * wraps the returned YhcAd, together with the manager, in a YhcUnifiedAdData. Load results go to
 * the loader's AdListener. After loading, only clicks are forwarded, to the data object's
 * listener, while show, skip and close callbacks do nothing here. Readiness means the list is not
 * empty, and destroy releases the manager.
 */
package com.quabelio.qckj.yhcadapter.toBidAdapter

import android.content.Context
import com.quabelio.qckj.yhc.YhcAdNativeManager
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.listener.YhcAdNativeSelfRenderingLoadListener
import com.quabelio.qckj.yhc.utils.ReportUtil
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.natives.WMNativeAdData
import java.util.ArrayList

class YhcNativeUnifiedAd(val context: Context , private val adAdapter: WMCustomNativeAdapter , private val adListener: AdListener?) :
    YhcBaseAdapterNativeAd() {
    /**
     * Shared with the loader through getNativeAdDataList and onNativeAdLoadSuccess, so clearing it
     * affects both.
     */
    private val nativeAdDataList: MutableList<WMNativeAdData> = ArrayList()
    /**
     * Holds the data from the last successful load; click events are routed through it.
     */
    private var yhcUnifiedAdData: YhcUnifiedAdData? = null
    private var mYhcAdNativeManager: YhcAdNativeManager = YhcAdNativeManager()
    override fun getNativeAdDataList(): MutableList<WMNativeAdData> {
        return nativeAdDataList
    }

    @Deprecated("Deprecated in Java")
    override fun loadAd(codeId: String, localExtra: Map<String, Any>, serverExtra: Map<String, Any>) {
        try {
            // Cleared so isReady reads false while a reload is in flight.
            nativeAdDataList.clear()
            mYhcAdNativeManager.getSelfRenderingNativeAd(context, codeId, object : YhcAdNativeSelfRenderingLoadListener {
                override fun onLoadAdSuccess(yhcAd: YhcAd) {
                    // Unlike the template variant, the loaded YhcAd itself is passed in, and this
                    // listener receives it as non-null.
                    yhcUnifiedAdData = YhcUnifiedAdData(context, mYhcAdNativeManager, yhcAd, adAdapter)
                    nativeAdDataList.add(yhcUnifiedAdData!!)
                    adListener?.onNativeAdLoadSuccess(nativeAdDataList, yhcAd)
                    // Code -1 marks this self-rendering load, alongside code 1 from the loader.
                    ReportUtil.confirmReport(2, -1, "自渲染信息流" , yhcAd)
                }

                override fun onLoadAdFail(code: Int, msg: String?) {
                    adListener?.onNativeAdFailToLoad(WMAdapterError(code, msg))
                }

                // Show events are not forwarded from here.
                override fun onAdShow(ad: YhcAd?) {

                }

                override fun onAdClick(ad: YhcAd?) {
                    yhcUnifiedAdData?.adListener?.onNativeAdClick()
                }

                override fun onAdSkip() {
                }

                override fun onAdClose() {
                }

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
