/*
 * Adapts the Yhc banner manager to the WM custom banner adapter contract. loadAd reads placementId
 * from the server's custom_info JSON, creates a full-size FrameLayout container and asks
 * YhcAdBannerManager to fill it. The listener then turns load, show, click and close events into
 * the base-class callbacks and into ReportUtil reports. The loaded ad and the context are kept so
 * that isReady, getBannerView and notifyBiddingResult can answer after loading, and destroyAd
 * releases the manager.
 */
package com.quabelio.qckj.yhcadapter.toBidAdapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quabelio.qckj.yhc.YhcAdBannerManager
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.listener.YhcAdBannerLoadListener
import com.quabelio.qckj.yhc.utils.ActionUtils
import com.quabelio.qckj.yhc.utils.LogUtil
import com.quabelio.qckj.yhc.utils.ReportUtil
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomBannerAdapter
import com.velrilio.sdk.models.BidPrice
import org.json.JSONObject

class YhcBannerLoader : WMCustomBannerAdapter() {


    private val mYhcAdBannerManager = YhcAdBannerManager()
    /**
     * Set only in onLoadAdSuccess and read by isReady; no method here resets it to false.
     */
    private var ready = false
    /**
     * Last loaded ad. It stays null until a load succeeds, and while it is null
     * notifyBiddingResult skips the notice.
     */
    private var yhcAd: YhcAd? = null
    private var mBannerView: ViewGroup? = null
    private var currentContext: Context? = null

    override fun loadAd(activity: Activity?, localExtra: MutableMap<String, Any>?, serverExtra: MutableMap<String, Any>?) {
        try {
            // Kept for notifyBiddingResult; when no activity is passed, the adapter's own context
            // is used.
            currentContext = activity ?: context
            // A missing or malformed custom_info makes the JSON parse throw, and the catch below
            // reports that as error -96; optString returns an empty string for an absent key.
            val customInfoStr = serverExtra?.get("custom_info") as String?
            val customInfoJson = JSONObject(customInfoStr)
            val placementId = customInfoJson.optString("placementId")
            // An empty placementId stops the load with error -1 before any container or request is
            // created.
            if(placementId.isEmpty()){
                callLoadFail(WMAdapterError(-1, "广告位ID为空"))
                return
            }
            mBannerView = FrameLayout(activity ?: context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
            mYhcAdBannerManager.getBannerAd(activity ?: context, placementId, mBannerView, object : YhcAdBannerLoadListener {
                override fun onLoadAdSuccess(ad: YhcAd?) {

                    yhcAd = ad
                    ready = true
                    // 竞价ecpm返回
                    if (isClientBidding) {
                        // Client bidding takes the price of the first seatbid and clamps negatives
                        // to zero, so -1.5 becomes 0.0 and is sent as the string "0.0"; the bid
                        // price goes out before callLoadSuccess.
                        var ecpmVal =  ad!!.seatbid[0].price.toDouble()
                        if (ecpmVal < 0) {
                            ecpmVal = 0.0
                        }
                        LogUtil.d("FireFlyBannerLoader ecpm:$ecpmVal")
                        callLoadBiddingSuccess(BidPrice(ecpmVal.toString()))
                    }
                    callLoadSuccess()
                    // The second report argument follows the event: 1 load success, 2 failure, 3
                    // show, 4 click, 5 close.
                    ReportUtil.confirmReport(2, 1, "Banner", ad)
                }

                override fun onLoadAdFail(code: Int, msg: String?) {
                    LogUtil.e("FireFlyBannerLoader onError: $code $msg")
                    callLoadFail(WMAdapterError(code, msg ?: "FireFlyBannerLoader error"))
                    ReportUtil.confirmReport(2, 2, "Banner", null)
                }

                override fun onAdShow(ad: YhcAd?) {
                    LogUtil.d("FireFlyBannerLoader onAdExposure")
                    callBannerAdShow()
                    ReportUtil.confirmReport(2, 3, "Banner", ad)
                }

                override fun onAdClick(ad: YhcAd?) {
                    LogUtil.d("FireFlyBannerLoader onAdClick")
                    callBannerAdClick()
                    ReportUtil.confirmReport(2, 4, "Banner", ad)
                }

                override fun onAdSkip() {
                }

                override fun onAdClose() {
                    LogUtil.d("FireFlyBannerLoader onClosed")
                    callBannerAdClosed()
                    ReportUtil.confirmReport(2, 5, "Banner", null)
                }
            })
        } catch (e: Throwable) {
            // Any throwable raised while parsing or starting the request becomes load failure -96
            // carrying the exception message.
            LogUtil.e("FireFlyBannerLoader  "+e.message)
            callLoadFail(
                WMAdapterError(
                    -96,
                    e.message.toString()
                )
            )
        }
    }


    /**
     * Decides whether onLoadAdSuccess reports an ecpm through callLoadBiddingSuccess.
     */
    private val isClientBidding: Boolean
        get() = biddingType == 1


    override fun isReady(): Boolean {
        return ready
    }

    override fun getBannerView(): View? {
        return mBannerView
    }

    override fun destroyAd() {
        mYhcAdBannerManager.destroy()
    }

    override fun notifyBiddingResult(isWin: Boolean, price: String?, referBidInfo: MutableMap<String, Any>?) {
        super.notifyBiddingResult(isWin, price, referBidInfo)
        // Calls super first, then notifies ActionUtils only when both a context and a loaded ad
        // exist; a null referBidInfo is passed on as the text "null".
        ActionUtils.notice(currentContext ?: return, yhcAd ?: return, isWin, referBidInfo.toString())
    }

}
