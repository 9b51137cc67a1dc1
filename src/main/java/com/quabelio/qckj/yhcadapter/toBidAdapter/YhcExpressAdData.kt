/*
 * Wraps a Yhc native manager as an express-style WM native ad. render builds a container, lets the
 * manager draw into it and later clamps the container's height. The internal adListener relays
 * show, click and close events to the listeners the host registered and to the owning adapter.
 * Interaction and dislike listeners must be set before events arrive in order to be forwarded;
 * events that come earlier reach only the adapter and ReportUtil. The field-based getters for
 * title, images and media return null or empty values, since only the rendered view is offered.
 */
package com.quabelio.qckj.yhcadapter.toBidAdapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.quabelio.qckj.yhc.YhcAdNativeManager
import com.quabelio.qckj.yhc.utils.CommonUtils
import com.quabelio.qckj.yhc.utils.LogUtil
import com.quabelio.qckj.yhc.utils.ReportUtil
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.natives.WMImage
import com.velrilio.sdk.natives.WMNativeAdContainer
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRender

class YhcExpressAdData(
    val context: Context,
    val nativeExpressAd: YhcAdNativeManager?,
    private val adAdapter: WMCustomNativeAdapter?): WMNativeAdData() {
    /**
     * Set by setInteractionListener; exposure, render and click events are forwarded only when
     * both this listener and adAdapter are non-null.
     */
    private var mAdInteractionListener: NativeAdInteractionListener? = null
    private var mDislikeInteractionCallback: DislikeInteractionCallback? = null
    /**
     * Alias for the outer object, so the anonymous adListener passes this ad data, and not itself,
     * to the adapter callbacks.
     */
    private val nativeAdData = this
    /**
     * Null until render runs, so getExpressAdView returns null before that.
     */
    private var mExpressView: ViewGroup? = null




    override fun getExpressAdView(): View? {
        try {
            return mExpressView
        } catch (e: Throwable) {
            LogUtil.e("getExpressAdView  "+e.message)
            return null

        }
    }
    override fun setInteractionListener(adInteractionListener: NativeAdInteractionListener) {
        mAdInteractionListener = adInteractionListener
    }


    override fun setDislikeInteractionCallback(
        activity: Activity,
        dislikeInteractionCallback: DislikeInteractionCallback
    ) {
        mDislikeInteractionCallback = dislikeInteractionCallback
    }
    override fun render() {
        mExpressView = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }.also {
            // Posting defers the resize until after layout, so measuredHeight is known. The height
            // is then clamped between 100 px and the screen width: 40 becomes 100, and 1500 on a
            // 1080-wide screen becomes 1080.
            it.post {
                val screenWidth = CommonUtils.getScreenWidth(it.context)
                it.layoutParams.height = it.measuredHeight.coerceIn(100, screenWidth)
                it.requestLayout()
            }
        }
        // The !! cannot fail here because mExpressView was assigned just above.
        nativeExpressAd?.nativeAdShow(mExpressView!!)
    }






    /**
     * Event sink of type YhcBaseAdapterNativeAd.AdEventListener. Each event also reaches the
     * adapter, when one exists, and ReportUtil with the event code 3, 4 or 5.
     */
    internal val adListener: YhcBaseAdapterNativeAd.AdEventListener = object : YhcBaseAdapterNativeAd.AdEventListener{

        override fun onNativeAdShow() {
            if (adAdapter != null && mAdInteractionListener != null) {
                mAdInteractionListener?.onADExposed(adAdapter.adInFo)
                // Render success is reported together with exposure using a fixed size of 300 by
                // 100, not the measured container size.
                mAdInteractionListener?.onADRenderSuccess(adAdapter.adInFo,mExpressView,300.toFloat(),100.toFloat())
            }
            adAdapter?.callNativeAdShow(nativeAdData)
            ReportUtil.confirmReport(2, 3, "模板信息流", null)
        }

        override fun onNativeAdClick() {
            if (adAdapter != null && mAdInteractionListener != null) {
                mAdInteractionListener?.onADClicked(adAdapter.adInFo)

            }
            adAdapter?.callNativeAdClick(nativeAdData)
            ReportUtil.confirmReport(2, 4, "模板信息流", null)
        }

        override fun onNativeAdClose() {
            // Close is reported as a dislike selection at position 0 with an empty reason; without
            // a dislike callback only the report is sent.
            mDislikeInteractionCallback?.onSelected(0, "",false)
            ReportUtil.confirmReport(2, 5, "模板信息流", null)
        }
    }

    override fun getNetworkId(): Int {
        // Falls back to 0 when there is no adapter.
        return adAdapter?.channelId ?: 0
    }




    override fun destroy() {
        // Releases the native manager; a null manager makes this do nothing.
        nativeExpressAd?.destroy()
    }


    override fun getImageList(): List<WMImage?>? {
        return null
    }

    override fun getImageUrlList(): List<String?>? {
        return null
    }

    override fun getAdLogo(): Bitmap? {
        return null
    }
    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    override fun getAdChoice(): View? {
        return null
    }

    override fun bindMediaView(context: Context, mediaLayout: ViewGroup) {
    }



    override fun isNativeDrawAd(): Boolean {
        return false
    }

    /**
     * Marks the ad as express, which matches getExpressAdView being the only content source and
     * the field getters returning empty values.
     */
    override fun isExpressAd(): Boolean {
        return true
    }

    override fun setDownloadListener(appDownloadListener: AppDownloadListener) {
    }

    override fun stopVideo() {
    }

    override fun startVideo() {
    }

    override fun getAdPatternType(): Int {
        return 0
    }

    override fun getInteractionType(): Int {
        return 0
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getDesc(): String {
        return ""
    }

    override fun getIconUrl(): String {
        return ""
    }

    override fun getCTAText(): String {
        return ""
    }

    override fun bindViewForInteraction(
        context: Context,
        view: View,
        clickableViews: List<View>,
        creativeViewList: List<View>,
        disLikeView: View
    ) {
    }

    override fun setAdLogoParams(layoutParams: FrameLayout.LayoutParams) {
    }

    override fun setMediaListener(nativeADMediaListener: NativeADMediaListener) {
    }

    override fun connectAdToView(
        activity: Activity,
        adContainer: WMNativeAdContainer,
        adRender: WMNativeAdRender<*>?
    ) {
    }

    override fun bindImageViews(
        context: Context,
        imageViews: List<ImageView>,
        defaultImageRes: Int
    ) {
    }




}
