/*
 * Loads a native ad for a position and puts it into the caller's container. loadAd reuses one
 * WMNativeAd per posId from adMap and starts a load. On success the first ad in the list goes to
 * showAd, and on failure or an empty list the container is cleared and hidden and the listener
 * gets onError. showAd chooses between SDK template rendering and self-rendering through
 * NativeAdDemoRender. It also wires exposure, error and dislike callbacks that report to the
 * listener or tear the container down.
 */
package com.quabelio.qckj.tobid

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.common.ext.getPx
import com.common.ext.tryCatch
import com.common.utils.Const
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdNativeAdLoader
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.tobid.bean.RewardEcpmInfo
import com.quabelio.qckj.tobid.view.NativeAdDemoRender
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.natives.WMNativeAd
import com.velrilio.sdk.natives.WMNativeAdContainer
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRequest

/**
 * Null-safe: does nothing for a null receiver or an ad that is not ready, and the destroy runs
 * inside tryCatch.
 */
fun WMNativeAdData?.runDestroy(){
    tryCatch {
        if (this != null && this.isReady) {
            this.destroy()
        }
    }
}

class ToBidNativeAdLoader : ThirdNativeAdLoader() {

    /**
     * Builds the exposure callback: it first calls onExposure, then, only when adInfo is present,
     * sends network name, placement ID and eCPM as JSON through onRewardArrived.
     */
    private fun exposedTask(
        listener: NativeAdListener?,
        adInfo: AdInfo?
    ): () -> Unit = {
        LogUtil.d("显示广告成功 >>>>>>>> $adInfo")
        listener?.onExposure()
        adInfo?.let { listener?.onRewardArrived(GsonUtils.toJson(RewardEcpmInfo(it.networkName, it.networkName, it.networkPlacementId, it.eCPM))) }
    }

    private fun renderSuccessTask(view: View?): () -> Unit = {
        if (view != null) {
            LogUtil.d("渲染成功 >>>>>>>>")
        }
    }

    override fun onDestroy() {}

    /**
     * Holds the instance used by the most recent loadAd; the load callbacks read it to fetch the
     * data list.
     */
    var mNativeAd: WMNativeAd? = null

    override fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: NativeAdListener?
    ) {
        Log.d("Adapter", "信息流新建 posId=  ${posId}")
        tryCatch {
            val options: MutableMap<String, Any> = HashMap()
            options["ad_key_width"] = getPx(width)
            // A height of -1 is sent to the SDK as 0, and other sizes go through getPx.
            if (height == -1) {
                options["ad_key_height"] = 0
            } else {
                options["ad_key_height"] = getPx(height)
            }

            // The options reach the SDK only when a posId is seen for the first time; later calls
            // with the same posId reuse the stored instance and its first sizes.
            if (adMap[posId] == null) {
                LogUtil.d("信息流新建 nativead ")
                val request = WMNativeAdRequest(posId, "", 1, options)
                mNativeAd = WMNativeAd(
                    context,
                    request
                )
                adMap[posId] = mNativeAd!!
            } else {
                mNativeAd = adMap[posId]
            }

            mNativeAd?.loadAd(object : WMNativeAd.NativeAdLoadListener {
                override fun onError(error: WindMillError?, errorMessage: String?) {
                    // Error 102006 is counted when it appears as the numeric code or inside the
                    // message text, so the counter also catches errors whose code field differs.
                    val messageHasCode =
                        error?.let { error.message?.contains("102006") == true }
                            ?: false
                    if (messageHasCode || (error?.errorCode == 102006)) {
                        Const.GDT_ERROR_TIMES++
                    }
                    LogUtil.e("onNativeError >>>>>>>> ${error?.errorCode} ${error?.message}")
                    tryCatch {
                        // The container is emptied and hidden before the listener hears of the
                        // error, so no stale ad stays on screen.
                        container.removeAllViews()
                        container.visibility = View.GONE
                        listener?.onError(error?.errorCode, error?.message)
                        adError(context, posId, container, listener)
                    }
                }

                override fun onFeedAdLoad(adId: String?) {
                    tryCatch {
                        LogUtil.d("信息流加载成功 >>>>>>>>")
                        val list = mNativeAd?.getNativeADDataList()
                        // Only a list with at least one item is shown; showAd reads index 0 and
                        // needs this check.
                        if (list != null && list.size > 0) {
                            showAd(context, container, list, listener)
                        } else {
                            listener?.onError(null, "ad list is empty")
                            LogUtil.e("onNativeError >>>>>>>> list is empty")
                            adError(context, posId, container, listener)
                        }
                    }
                }
            })
        }
    }

    /**
     * Cache of native ad objects keyed by position ID, filled in loadAd.
     */
    internal val adMap: MutableMap<String, WMNativeAd> = mutableMapOf()

    internal fun adError(
        activity: Activity,
        posId: String,
        container: ViewGroup,
        listener: NativeAdListener?
    ) {
        try {
            LogUtil.d(" >>>>>>>> 开始加载信息流缓存")
        } catch (e: Throwable) {
        }
    }

    /**
     * 显示
     */
    internal fun showAd(
        activity: Activity,
        container: ViewGroup,
        adDataList: List<WMNativeAdData>,
        listener: NativeAdListener?
    ) {
        // Only the first ad of the list is used; the rest are ignored.
        val data = adDataList[0]
        data?.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
            override fun onADExposed(adInfo: AdInfo?) {
                tryCatch(exposedTask(listener, adInfo))
            }

            override fun onADError(adInfo: AdInfo?, error: WindMillError?) {
                LogUtil.d("onADError >>>>>>>>")
                tryCatch {
                    listener?.onError(error?.errorCode, error?.message)
                    container.visibility = View.GONE
                    tryCatch {
                        container.visibility = View.GONE
                        container.removeAllViews()
                        data.runDestroy()
                    }
                }
            }

            override fun onADClicked(adInfo: AdInfo?) {
            }

            // Template ads reach the screen here: render() in the code below leads to this
            // callback, which swaps the rendered view into the container and makes it visible.
            override fun onADRenderSuccess(adInfo: AdInfo?, view: View?, p2: Float, p3: Float) {
                tryCatch(renderSuccessTask(view))
                container.removeAllViews()
                container.addView(view)
                container.visibility = View.VISIBLE
            }

        })

        data.setDislikeInteractionCallback(activity, object : WMNativeAdData.DislikeInteractionCallback {
            override fun onShow() {

            }

            // Choosing any dislike option hides and empties the container and destroys the ad
            // data; the position and value are not read.
            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                tryCatch {
                    container.visibility = View.GONE
                    container.removeAllViews()
                    data.runDestroy()
                }
            }

            override fun onCancel() {}
        })
        tryCatch {
            container.visibility = View.VISIBLE
            // Template ads are added to the container later, in onADRenderSuccess. Self-rendered
            // ads are bound right away to a new WMNativeAdContainer laid out by
            // NativeAdDemoRender, which replaces the container's views.
            if (data.isExpressAd) { //模板广告
                LogUtil.d("渲染模版广告")
                data.render()
            } else {
                LogUtil.d("自渲染广告")
                val nativeAdContainer = WMNativeAdContainer(activity)
                val nativeAdRender = NativeAdDemoRender()
                data.connectAdToView(activity, nativeAdContainer, nativeAdRender)
                container.removeAllViews()
                container.addView(nativeAdContainer)
            }
        }
    }
}
