/*
 * Wraps a NativeAd from the com.fl.saas SDK as an express-type WMNativeAdData, so the mediation
 * SDK can render it and hear its events. render builds a NativeAdView around the ad's media view
 * and prepares the ad. It reports through the listener that setInteractionListener stores, so that
 * call must come first. setInteractionListener also routes the ad's native events both to that
 * listener and to the adapter's callNativeAd methods. The text, image and video-control members
 * return empty values or do nothing, and the ad is shown only through getExpressAdView.
 */
package com.quabelio.qckj.tobid.adapter.funlink

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.common.utils.LogUtil
import com.fl.saas.api.mixNative.NativeAd
import com.fl.saas.api.mixNative.NativeAdView
import com.fl.saas.api.mixNative.NativeEventListener
import com.fl.saas.api.mixNative.NativePrepareInfo
import com.fl.saas.config.exception.YdError
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.natives.WMImage
import com.velrilio.sdk.natives.WMNativeAdContainer
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRender

/**
 * nativeExpressAd and adAdapter may be null. With no ad, render adds nothing and no events are
 * hooked. With no adapter, impressions, clicks and failures are dropped.
 */
@Suppress("UNCHECKED_CAST, NewApi")
class FunLinkExpressAdData(val context: Context, val nativeExpressAd: NativeAd?,
                           private val adAdapter: WMCustomNativeAdapter?) : WMNativeAdData() {
    /**
     * Points at this object, set in init. The anonymous event listener uses it to pass the ad data
     * to the adapter, since this inside that listener means the listener.
     */
    private val nativeAdData: WMNativeAdData

    override fun isExpressAd(): Boolean {
        return true
    }

    /**
     * Maps the material type as follows: 1 stays 1, 2 becomes 3 and 3 becomes 4. Any other type,
     * or a null ad, gives 0.
     */
    override fun getAdPatternType(): Int {
        var adPattern = 0
        nativeExpressAd?.run {
            // 将素材类型映射为 WindMill 的素材类型
            adPattern = when (adMaterial.adType) {
                1 -> 1
                2 -> 3
                3 -> 4
                else -> 0
            }
        }

        return adPattern
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getDesc(): String {
        return ""
    }


    private var mDislikeInteractionCallback: DislikeInteractionCallback? = null
    private var mAdInteractionListener: WMNativeAdData.NativeAdInteractionListener? = null
    private var mNativeAdView: NativeAdView? = null
    /**
     * Returns the view from the latest render, or null if render has not run.
     */
    override fun getExpressAdView(): View? {
        var view: View? = null
        try {
            view = mNativeAdView
        } catch (e: Throwable) {
            LogUtil.e("getExpressAdView  ${e.message}")
        }
        return view
    }

    override fun render() {
        try {
            // Each call makes a new NativeAdView, which replaces the one getExpressAdView returns.
            mNativeAdView = NativeAdView(context)
            val adMaterial = nativeExpressAd?.adMaterial
            val adView = adMaterial?.adMediaView
            // Without a media view nothing is added or prepared and no render callback fires, so
            // the view stays empty.
            if (adView != null && mNativeAdView != null) {
                mNativeAdView?.addView(adView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
                nativeExpressAd?.renderAdContainer(mNativeAdView, null)
                val nativePrepareInfo = NativePrepareInfo()
                // Any throwable in this block, including from this cast when context is not an
                // Activity, is reported below as an ad error. The view created above is still returned.
                nativePrepareInfo.setActivity(context as Activity)
                nativeExpressAd?.prepare(nativePrepareInfo)
                // A video ad reports render success when its video starts; other ads report it here.
                if (adMaterial.adType != 3) {
                    // The reported size is 360 wide and 0 high, the same values onAdVideoStart
                    // uses.
                    mAdInteractionListener?.onADRenderSuccess(adAdapter?.adInFo, mNativeAdView, 360f, 0f)
                }
            }


        } catch (e: Throwable) {
            // The failure is reported as ERROR_AD_ADAPTER_PLAY with its message set to the
            // exception text.
            val error = WindMillError.ERROR_AD_ADAPTER_PLAY
            error.message = "render : ${e.message}"
            mAdInteractionListener?.onADError(adAdapter?.adInFo, error)
        }

    }

    override fun getCTAText(): String {
        return ""
    }

    override fun getIconUrl(): String {
        return ""
    }

    override fun getImageList(): List<WMImage>? {
        return null
    }

    override fun getImageUrlList(): MutableList<String>? {
        return null
    }

    override fun getAdLogo(): Bitmap? {
        return null
    }

    override fun getAdChoice(): View? {
        return null
    }

    /**
     * Returns the adapter's channelId, or 0 when there is no adapter.
     */
    override fun getNetworkId(): Int {
        var id = 0
        adAdapter?.run {
            id = channelId
        }
        return id
    }

    /**
     * Releases only the wrapped ad; the view made by render is left as it is.
     */
    override fun destroy() {
        nativeExpressAd?.run {
            destroy()
        }

    }

    override fun bindViewForInteraction(context: Context,
                                        view: View,
                                        clickableViews: List<View>,
                                        creativeViewList: List<View>,
                                        disLikeView: View) {

    }

    override fun bindMediaView(context: Context, mediaLayout: ViewGroup) {

    }

    override fun bindImageViews(context: Context, imageViews: List<ImageView>, defaultImageRes: Int) {
    }

    override fun connectAdToView(activity: Activity, adContainer: WMNativeAdContainer, adRender: WMNativeAdRender<*>?) {
    }

    override fun isNativeDrawAd(): Boolean {
        return false
    }

    override fun startVideo() {

    }

    override fun stopVideo() {

    }

    override fun pauseVideo() {

    }

    override fun resumeVideo() {

    }

    override fun setDownloadListener(appDownloadListener: AppDownloadListener) {
    }

    override fun setMediaListener(nativeADMediaListener: NativeADMediaListener) {
    }

    /**
     * The stored listener is the one render reports to, so render has to come after this call to
     * send its success or error.
     */
    override fun setInteractionListener(adInteractionListener: WMNativeAdData.NativeAdInteractionListener) {
        mAdInteractionListener = adInteractionListener
        nativeExpressAd?.setNativeEventListener(object : NativeEventListener {

            // A close is passed on as a dislike with position 0, an empty reason and false. It is
            // passed only if setDislikeInteractionCallback has been called, and otherwise it is
            // ignored.
            override fun onAdClose(p0: NativeAdView?) {
                if (mDislikeInteractionCallback != null) {
                    mDislikeInteractionCallback!!.onSelected(
                            0,
                            "",
                            false
                    )
                }

            }

            // An impression goes both to the interaction listener and to the adapter's show
            // callback. Both steps are skipped when there is no adapter.
            override fun onAdImpressed(p0: NativeAdView?) {
                adAdapter?.run {
                    adInteractionListener.run {
                        onADExposed(adAdapter.adInFo)
                    }
                }
                adAdapter?.run {
                    callNativeAdShow(nativeAdData)
                }
            }

            override fun onAdVideoEnd(p0: NativeAdView?) {

            }

            override fun onAdVideoProgress(p0: NativeAdView?, p1: Long) {
            }

            // A failure is reported twice. The interaction listener gets ERROR_AD_ADAPTER_PLAY
            // carrying the code and message. The adapter gets a show error, with code 0 when the
            // error info is null. Any throwable is only logged.
            override fun onAdFailed(adView: NativeAdView?, errorInfo: YdError?) {
                try {
                    adAdapter?.run {
                        // 渲染失败
                        val error = WindMillError.ERROR_AD_ADAPTER_PLAY
                        error.message = "code : " + errorInfo?.code + " msg : " + errorInfo?.msg
                        adInteractionListener.onADError(adAdapter.adInFo, error)
                    }

                    adAdapter?.run {
                        callNativeAdShowError(nativeAdData, WMAdapterError(errorInfo?.code
                                ?: 0, "tt onRenderFail:${errorInfo?.msg}"))
                    }
                } catch (e: Throwable) {
                    LogUtil.e("onAdFailed   ${e.message}")
                }


            }

            // Clicks take the same two paths as impressions and are likewise dropped without an
            // adapter.
            override fun onAdClicked(p0: NativeAdView?) {

                adAdapter?.run {
                    adInteractionListener.run {
                        onADClicked(adAdapter.adInFo)
                    }
                }

                adAdapter?.run {
                    callNativeAdClick(nativeAdData)
                }
            }


            // A video ad's render success is reported at video start with a fixed width of 360 and
            // height of 0. This requires adAdapter to be non-null.
            override fun onAdVideoStart(adView: NativeAdView?) {
                val width = 360f
                val height = 0f
                adInteractionListener.run {
                    onADRenderSuccess(adAdapter!!.adInFo, adView, width, height)
                }
            }
        })
    }


    override fun setAdLogoParams(layoutParams: FrameLayout.LayoutParams) {
    }

    /**
     * Only stored. onAdClose calls it when the ad reports a close.
     */
    override fun setDislikeInteractionCallback(activity: Activity,
                                               dislikeInteractionCallback: DislikeInteractionCallback) {
        mDislikeInteractionCallback = dislikeInteractionCallback
    }

    init {
        nativeAdData = this
    }


}
