/*
 * Loads one banner into a caller's container through the banner SDK and reports to a
 * BannerListener. Success shows the container; load errors and closes empty and hide it. The
 * loader keeps only the newest WMBannerView, so each load destroys the previous one and onDestroy
 * releases the last.
 */
package com.quabelio.qckj.tobid

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.common.ext.getPx
import com.common.utils.Const
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdBannerLoader
import com.quabelio.qckj.ad.listener.BannerListener
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.banner.WMBannerAdListener
import com.velrilio.sdk.banner.WMBannerAdRequest
import com.velrilio.sdk.banner.WMBannerView
import com.velrilio.sdk.models.AdInfo

/**
 * Loaded by BannerAdSdk by class name. Each load puts a new WMBannerView into the container.
 */
class ToBidBannerLoader : ThirdBannerLoader() {

    private var mBannerView: WMBannerView? = null

    override fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: BannerListener?
    ) {
        // Destroys the view from an earlier load before replacing it, so at most one banner per
        // loader is alive.
        mBannerView?.destroy()
        val bannerView = WMBannerView(context)
        mBannerView = bannerView
        bannerView.setAdListener(object : WMBannerAdListener {
            override fun onAdLoadSuccess(placementId: String?) {
                LogUtil.d("Banner加载成功 >>>>>>>> $placementId")
                container.visibility = View.VISIBLE
                listener?.loadSuccess()
            }

            override fun onAdLoadError(error: WindMillError?, placementId: String?) {
                LogUtil.e("onBannerError >>>>>>>> ${error?.errorCode} ${error?.message}")
                // Error 102006 bumps the shared Const.GDT_ERROR_TIMES counter whether it arrives
                // as the code or inside the message; any error still clears and hides the
                // container.
                if (error?.message?.contains("102006") == true || error?.errorCode == 102006) {
                    Const.GDT_ERROR_TIMES++
                }
                container.removeAllViews()
                container.visibility = View.GONE
                listener?.onError(error?.errorCode, error?.message)
            }

            override fun onAdShown(adInfo: AdInfo?) {
                listener?.show()
            }

            override fun onAdClicked(adInfo: AdInfo?) {
            }

            override fun onAdClosed(adInfo: AdInfo?) {
                container.removeAllViews()
                container.visibility = View.GONE
                listener?.close()
            }
        })
        val options: MutableMap<String, Any> = HashMap()
        options["ad_key_width"] = getPx(width)
        // A height of -1 is sent as 0 instead of being converted; every other size, width
        // included, goes through getPx first.
        options["ad_key_height"] = if (height == -1) 0 else getPx(height)
        // The new view is attached before loadAd, so the container holds exactly this banner while
        // it loads and the listener only has to toggle visibility.
        container.removeAllViews()
        container.addView(bannerView)
        bannerView.loadAd(WMBannerAdRequest(posId, "", options))
    }

    override fun onDestroy() {
        mBannerView?.destroy()
        mBannerView = null
    }
}
