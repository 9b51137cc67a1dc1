/*
 * Connects an interstitial ad from YhcAdInterstitialManager to the WMCustomInterstitialAdapter
 * mediation contract. loadAd reads placementId from the "custom_info" JSON in serverExtra and asks
 * the manager for an ad. The listener then turns each manager event into the matching adapter
 * call, plus a ReportUtil.confirmReport with an event code. When biddingType is 1, a successful
 * load also reports a bid price taken from the first seatbid. isReady and showAd use the manager's
 * isReady flag, and notifyBiddingResult needs the context and ad stored by an earlier successful
 * load.
 */
package com.quabelio.qckj.yhcadapter.toBidAdapter

import android.app.Activity
import android.content.Context
import com.quabelio.qckj.yhc.YhcAdInterstitialManager
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.listener.YhcAdInterstitialLoadListener
import com.quabelio.qckj.yhc.utils.ActionUtils
import com.quabelio.qckj.yhc.utils.LogUtil
import com.quabelio.qckj.yhc.utils.ReportUtil
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter
import com.velrilio.sdk.models.BidPrice
import java.util.HashMap
import org.json.JSONObject

/**
 *
 * @Description:视频插屏广告加载
 */
class YhcInterstitialAdLoader : WMCustomInterstitialAdapter() {
    /**
     * isReady, showAd and destroyAd all act on this one manager instance, which also receives the
     * load request.
     */
    private val mYhcAdInterstitialManager: YhcAdInterstitialManager = YhcAdInterstitialManager()

    /**
     * Set by onLoadAdSuccess and null until a load succeeds; notifyBiddingResult does nothing
     * while it is null.
     */
    private var yhcAd: YhcAd? = null
    private var currentContext: Context? = null

    /**
     * Only biddingType 1 reports a bid price; any other value loads as a plain success.
     */
    private val isClientBidding: Boolean
        get() = biddingType == 1

    override fun isReady(): Boolean {
        return mYhcAdInterstitialManager.isReady
    }

    override fun destroyAd() {
        mYhcAdInterstitialManager.destroy()
    }

    override fun loadAd(activity: Activity?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        try {
            // When activity is null the adapter's own context is used, and the same fallback is
            // passed to getInterstitialAd.
            currentContext = activity ?: context
            // A missing or non-JSON custom_info makes the next step throw, which the catch below
            // reports as error -96.
            val customInfo = serverExtra?.get("custom_info") as String?
            val placementId = JSONObject(customInfo).optString("placementId")
            // optString gives an empty string for an absent key, so this also catches a missing
            // placementId.
            if (placementId.isNullOrEmpty()) {
                callLoadFail(WMAdapterError(-1, "广告位ID为空"))
                return
            }
            mYhcAdInterstitialManager.getInterstitialAd(activity?: context, placementId , false, object : YhcAdInterstitialLoadListener {
                override fun onLoadAdSuccess(ad: YhcAd?) {
                    yhcAd = ad
                    if (isClientBidding) {
                        // The price of the first seatbid is read as a double and negatives are
                        // clamped, e.g. "-1.5" becomes 0.0 and is sent as "0.0".
                        var ecpm = ad!!.seatbid[0].price.toDouble()
                        if (ecpm < 0) {
                            ecpm = 0.0
                        }
                        LogUtil.d("FireFlyInterstitialAdLoader ecpm:$ecpm")
                        // The bid price is reported before callLoadSuccess.
                        callLoadBiddingSuccess(BidPrice(ecpm.toString()))
                    }
                    callLoadSuccess()
                    // Event codes used here: 1 load success, 2 load fail, 3 show, 4 click, 5
                    // close.
                    ReportUtil.confirmReport(2, 1,"插屏" , ad)
                }

                override fun onLoadAdFail(code: Int, msg: String?) {
                    LogUtil.e("FireFlyInterstitialAdLoader onError: $code $msg")
                    callLoadFail(WMAdapterError(code, msg?:"FireFlyInterstitialAdLoader error"))
                    ReportUtil.confirmReport(2, 2,"插屏" , null)
                }

                override fun onAdShow(ad: YhcAd?) {
                    callVideoAdShow()
                    ReportUtil.confirmReport(2, 3,"插屏" , ad)
                }

                override fun onAdClick(ad: YhcAd?) {
                    callVideoAdClick()
                    ReportUtil.confirmReport(2, 4,"插屏" , ad)
                }

                override fun onAdClose() {
                    callVideoAdClosed()
                    ReportUtil.confirmReport(2, 5,"插屏" , null)
                }

                // A skip is forwarded to the adapter only, with no report.
                override fun onAdSkip() {
                    callVideoAdSkipped()
                }

            })
        } catch (e: Throwable) {
            // Any throwable during setup becomes error -96 carrying the exception message.
            callLoadFail(WMAdapterError(-96, e.message.toString()))
        }
    }

    override fun showAd(activity: Activity?, localExtra: HashMap<String, String>?, serverExtra: Map<String, Any>?) {
        if (isReady) {
            // The flag is cleared before showing, so a second showAd on the same load does
            // nothing.
            mYhcAdInterstitialManager.isReady = false
            mYhcAdInterstitialManager.showInterstitialAd()
        }
    }

    override fun notifyBiddingResult(isWin: Boolean, price: String?, referBidInfo: MutableMap<String, Any>?) {
        super.notifyBiddingResult(isWin, price, referBidInfo)
        // The elvis returns make the notice a no-op until a load has stored both context and ad,
        // while super still runs. A null referBidInfo is sent as "null".
        ActionUtils.notice(currentContext ?: return, yhcAd ?: return, isWin, referBidInfo.toString())
    }
}
