/*
 * Loads native ads through one of two YhcBaseAdapterNativeAd implementations and relays their
 * results to the WMCustomNativeAdapter base. loadAd reads placementId and isExpressAd from the
 * custom_info JSON. It builds YhcNativeExpressAd when isExpressAd is "1" and YhcNativeUnifiedAd
 * otherwise, passing itself as both adapter and listener, then starts the load. The chosen object
 * calls back onNativeAdLoadSuccess or onNativeAdFailToLoad. isReady, getNativeAdDataList and
 * destroyAd delegate to the most recently created object.
 */
package com.quabelio.qckj.yhcadapter.toBidAdapter

import android.content.Context
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.utils.ActionUtils
import com.quabelio.qckj.yhc.utils.ReportUtil
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.models.BidPrice
import com.velrilio.sdk.natives.WMNativeAdData
import org.json.JSONObject

class YhcNativeAdLoader: WMCustomNativeAdapter(), YhcBaseAdapterNativeAd.AdListener {
    /**
     * Null before the first loadAd, so isReady is false and the data list is null until then.
     */
    private var mNativeAd: YhcBaseAdapterNativeAd? = null

    private var yhcAd: YhcAd? = null
    private var currentContext: Context? = null

    override fun loadAd(context: Context, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        try{
            currentContext = context
            val customInfo = serverExtra?.get("custom_info") as String?
            val infoJson = JSONObject(customInfo)
            val placementId = infoJson.optString("placementId")
            if (placementId.isNullOrEmpty()) {
                callLoadFail(WMAdapterError(-1, "广告位ID为空"))
                return
            }
            val isExpressAd = infoJson.optString("isExpressAd") //（isExpressAd） 1 为 模板
            // Any value other than "1", including a missing key (optString gives ""), selects the
            // self-rendering variant.
            mNativeAd = if ("1" == isExpressAd) {
                YhcNativeExpressAd(context, this, this)
            } else {
                YhcNativeUnifiedAd(context, this, this)
            }
            mNativeAd?.loadAd(placementId, localExtra, serverExtra)
        }catch (e: Throwable) {
            callLoadFail(WMAdapterError(-96, e.message.toString()))
        }
    }

    override fun isReady(): Boolean {
        return mNativeAd?.isReady ?: false
    }

    override fun destroyAd() {
        mNativeAd?.destroy()
    }

    override fun onNativeAdLoadSuccess(nativeAdDataList: MutableList<WMNativeAdData>?, yhcAd: YhcAd?) {
        this.yhcAd = yhcAd
        if (biddingType == 1) {
            // The price string is passed on as given, with no clamping. When yhcAd or its seatbid
            // is null, the bid is "0.0".
            callLoadBiddingSuccess(BidPrice(yhcAd?.seatbid?.get(0)?.price ?: "0.0"))
        }
        callLoadSuccess(nativeAdDataList)
        // The description embeds biddingType and price, e.g. biddingType 1 with price "2.5" gives
        // "信息流1price==2.5".
        ReportUtil.confirmReport(2, 1, "信息流${biddingType}price==${yhcAd?.seatbid?.get(0)?.price}" , yhcAd)
    }

    override fun onNativeAdFailToLoad(error: WMAdapterError?) {
        callLoadFail(error)
        ReportUtil.confirmReport(2, 2, "信息流" , null)
    }

    override fun getNativeAdDataList(): MutableList<WMNativeAdData>? {
        return mNativeAd?.nativeAdDataList
    }

    override fun notifyBiddingResult(
        isWin: Boolean,
        price: String?,
        referBidInfo: Map<String, Any>?
    ) {
        super.notifyBiddingResult(isWin, price, referBidInfo)
        // Does nothing until a successful load has stored the ad; super runs either way.
        ActionUtils.notice(currentContext ?: return, yhcAd ?: return, isWin, referBidInfo.toString())
    }
}
