/*
 * Loads a banner ad through the inherited request call and places it in a container. getBannerAd
 * creates and returns the view at once, while the ad arrives later in the callback, which stores
 * it in yhcAd and calls bannerAdShow when a container was given. bannerAdShow gives the stored ad
 * and listener to the view and adds it. destroy detaches and releases the view and clears all
 * fields, so a bannerAdShow after destroy returns early because context is null.
 */
package com.quabelio.qckj.yhc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quabelio.qckj.yhc.base.YhcAdBaseLoader
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.listener.YhcAdBannerLoadListener
import com.quabelio.qckj.yhc.utils.LogUtil
import com.quabelio.qckj.yhc.view.YhcAdBannerView
import com.google.gson.Gson

/**
 * 描    述：广告管理者
 */
class YhcAdBannerManager : YhcAdBaseLoader() {
    /**
     * Set only by a successful load; null before that and after destroy.
     */
    internal var yhcAd: YhcAd? = null
    private var listener: YhcAdBannerLoadListener? = null
    private var context: Context? = null
    var bannerView: YhcAdBannerView? = null

    fun getBannerAd(
        context: Context,
        posId: String,
        viewGroup: ViewGroup?,
        listener: YhcAdBannerLoadListener
    ): YhcAdBannerView? {
        this.listener = listener
        this.context = context
        // Created before the request so the caller gets a view to place before the ad loads; each
        // call replaces the previous view.
        bannerView = YhcAdBannerView(context)
        bannerView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        request(context, 2, posId, object : AdLoadListener {
            override fun success(yhcAd: YhcAd) {
                this@YhcAdBannerManager.yhcAd = yhcAd
                listener.onLoadAdSuccess(yhcAd)
                LogUtil.d("getBannerAd onSuccess>>" + Gson().toJson(yhcAd))
                // With a null container the caller must call bannerAdShow itself after
                // onLoadAdSuccess.
                viewGroup?.let { bannerAdShow(it) }
            }

            override fun fail(code: Int, msg: String?) {
                listener.onLoadAdFail(code, "$msg")
            }
        })
        return bannerView
    }

    fun bannerAdShow(viewGroup: ViewGroup) {
        try {
            if (context == null) {
                LogUtil.d("getBannerAd context == null")
                return
            }
            bannerView!!.setData(yhcAd, listener)
            viewGroup.addView(bannerView)
        } catch (e: Exception) {
            // On any exception the whole container is emptied and hidden, including views that
            // were already in it, and the listener gets code -97.
            viewGroup.removeAllViews()
            viewGroup.visibility = View.GONE
            listener?.onLoadAdFail(-97, "bannerAdShow error>>" + e.message)
        }
    }

    override fun destroy() {
        if (null != bannerView) {
            val parent = bannerView!!.parent
            if (null != parent && parent is ViewGroup) {
                parent.removeView(bannerView)
            }
            bannerView!!.destroy()
            bannerView = null
        }
        yhcAd = null
        listener = null
        context = null
        super.destroy()
    }
}
