/*
 * Wraps an Octopus NativeAdResponse as an express native ad for the velrilio SDK. render() binds
 * the response into a new FrameLayout, and the text, image, binding and video members stay blank
 * or empty because that view draws itself. Octopus click, exposure and render-failure events go
 * first to the listener stored by setInteractionListener, then to the adapter's callNative*
 * methods. A close event is passed to the dislike callback. The interaction listener must be set
 * before render() to receive the synchronous render-success call; later events read the fields
 * when they fire.
 */
package com.quabelio.qckj.tobid.adapter.octopus

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.common.utils.LogUtil
import com.octopus.ad.NativeAdResponse
import com.octopus.ad.internal.nativead.NativeAdEventListener
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.natives.WMImage
import com.velrilio.sdk.natives.WMNativeAdContainer
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRender

class OctopusExpressAdData(val context: Context, val nativeExpressAd: NativeAdResponse?, private val adAdapter: WMCustomNativeAdapter?) : WMNativeAdData() {
    /**
     * Null until render() runs, so getExpressAdView returns null before then.
     */
    private var mExpressView: ViewGroup? = null

    // Maps the Octopus material type to the WindMill ad pattern type
    override fun getAdPatternType(): Int {
        // For example, materialType 2 gives 4, and a null response or any other type gives 0.
        return when (nativeExpressAd?.materialType) {
            1 -> {
                1
            }
            2 -> {
                4
            }
            else -> {
                0
            }
        }
    }

    override fun bindImageViews(context: Context, imageViews: MutableList<out ImageView>, defaultImageRes: Int) {

    }

    override fun bindMediaView(context: Context, mediaLayout: ViewGroup) {

    }

    override fun bindViewForInteraction(
        context: Context,
        view: View,
        clickableViews: MutableList<out View>,
        creativeViewList: MutableList<out View>,
        disLikeView: View,
    ) {

    }

    override fun connectAdToView(activity: Activity, adContainer: WMNativeAdContainer, adRender: WMNativeAdRender<*>) {

    }

    override fun getAdChoice(): View? = null

    override fun getAdLogo(): Bitmap? = null

    override fun getCTAText(): String? {
        return ""
    }


    override fun getDesc(): String {
        return ""
    }

    override fun getIconUrl(): String? {
        return ""
    }

    override fun getImageList(): MutableList<WMImage>? {
        return null
    }

    override fun getImageUrlList(): List<String>? = null


    override fun getInteractionType(): Int = 0

    override fun getTitle(): String {
        return ""
    }

    /**
     * Marked as express because render() supplies a complete view, which leaves the text and image
     * getters blank.
     */
    override fun isExpressAd(): Boolean {
        return true
    }

    override fun isNativeDrawAd(): Boolean {
        return false
    }

    override fun pauseVideo() {

    }

    override fun resumeVideo() {

    }

    override fun setAdLogoParams(layoutParams: FrameLayout.LayoutParams) {

    }

    override fun setDownloadListener(appDownloadListener: AppDownloadListener) {

    }

    override fun setInteractionListener(adInteractionListener: NativeAdInteractionListener) {
        // The event callbacks in render() read this field when each event fires, so a listener set
        // after render() still gets later clicks and exposures.
        mAdInteractionListener = adInteractionListener
    }

    override fun setMediaListener(nativeADMediaListener: NativeADMediaListener) {

    }

    override fun startVideo() {

    }

    override fun stopVideo() {

    }

    /**
     * Alias of this, so the anonymous listener in render() passes the ad data object, not itself,
     * to the adapter callbacks.
     */
    private val nativeAdData: WMNativeAdData = this
    private var mAdInteractionListener: NativeAdInteractionListener? = null
    private var mDislikeInteractionCallback: DislikeInteractionCallback? = null

    override fun getExpressAdView(): View? {
        try {
            return mExpressView
        } catch (e: Throwable) {
            LogUtil.e("Octopus", "getExpressAdView  " + e.message)
            return null
        }
    }


    override fun render() {
        // A fresh FrameLayout on each call, so calling render() again replaces the view that
        // getExpressAdView returns.
        mExpressView = FrameLayout(context)
        nativeExpressAd?.bindView(mExpressView, object : NativeAdEventListener {
            override fun onAdClick() {
                // The interaction listener receives the adapter's adInFo first, then the adapter
                // is notified; when adAdapter is null, both steps are skipped.
                adAdapter?.let {
                    mAdInteractionListener?.onADClicked(it.adInFo)
                }
                adAdapter?.callNativeAdClick(nativeAdData)
            }

            override fun onADExposed() {
                adAdapter?.let {
                    mAdInteractionListener?.onADExposed(it.adInFo)
                }
                adAdapter?.callNativeAdShow(nativeAdData)
            }

            override fun onAdRenderFailed(error: Int) {
                try {
                    adAdapter?.let {
                        // The message is replaced with the Octopus code; for example, error 5
                        // becomes "code : 5".
                        val windMillError = WindMillError.ERROR_AD_ADAPTER_PLAY
                        windMillError.message = "code : $error"
                        mAdInteractionListener?.onADError(it.adInFo, windMillError)
                    }
                    adAdapter?.callNativeAdShowError(nativeAdData, WMAdapterError(error, ""))
                }catch (e:Throwable){
                    LogUtil.e("Octopus", "onAdFailed   " + e.message)
                }
            }

            override fun onAdClose() {
                // Close is reported as a dislike choice with index 0, an empty reason and false;
                // nothing happens if no dislike callback was set.
                mDislikeInteractionCallback?.onSelected(0, "", false)
            }

        })
        // Fired right after binding rather than from an Octopus event, so success is reported
        // before any exposure.
        mAdInteractionListener?.onADRenderSuccess(adAdapter!!.adInFo, mExpressView, 360F, 0F)
    }

    override fun setDislikeInteractionCallback(activity: Activity, dislikeInteractionCallback: DislikeInteractionCallback) {
        mDislikeInteractionCallback = dislikeInteractionCallback
    }

    override fun getNetworkId(): Int {
        // Returns 0 when no adapter was given.
        return adAdapter?.channelId ?: 0
    }

    override fun destroy() {
        nativeExpressAd?.destroy()
    }

}
