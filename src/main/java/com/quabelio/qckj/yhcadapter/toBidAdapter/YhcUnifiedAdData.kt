/*
 * Presents one yhc ad response to the mediation SDK as a self-rendered native ad. Its getters read
 * the first seatbid and tell the host's render the pattern, title, images, icon and call to
 * action. connectAdToView has that render build and fill a view. bindViewForInteraction hands the
 * clickable views to the native manager and fires the show event. adListener turns show, click and
 * close into mediation callbacks, adapter callbacks and stage-2 reports.
 */
package com.quabelio.qckj.yhcadapter.toBidAdapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quabelio.qckj.yhc.YhcAdNativeManager
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.utils.CommonUtils
import com.quabelio.qckj.yhc.utils.ReportUtil
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.natives.WMNativeAdContainer
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRender

/**
 * Self-rendered native ad over one YhcAd: the host's render draws the view, the manager binds clicks.
 */
class YhcUnifiedAdData(
    val context: Context,
    val nativeManager: YhcAdNativeManager?,
    val yhcAd: YhcAd,
    private val adAdapter: WMCustomNativeAdapter?): WMNativeAdData() {
    private var mAdInteractionListener: NativeAdInteractionListener? = null
    private var mDislikeInteractionCallback: DislikeInteractionCallback? = null
    private val nativeAdData = this
    /**
     * A getter, so every read takes seatbid[0] again; all getters assume the list is not empty, or
     * the index throws.
     */
    private val seatbid get() = yhcAd.seatbid[0]

    internal val adListener: YhcBaseAdapterNativeAd.AdEventListener = object : YhcBaseAdapterNativeAd.AdEventListener {
        override fun onNativeAdShow() {
            // The interaction callbacks need the adapter's adInFo, so they are skipped when there
            // is no adapter.
            adAdapter?.let { mAdInteractionListener?.onADExposed(it.adInFo) }
            adAdapter?.callNativeAdShow(nativeAdData)
            // Stage 2 with type 3 marks a show; the click sends type 4 and the close type 5.
            ReportUtil.confirmReport(2, 3, "自渲染信息流", yhcAd)
        }

        override fun onNativeAdClick() {
            adAdapter?.let { mAdInteractionListener?.onADClicked(it.adInFo) }
            adAdapter?.callNativeAdClick(nativeAdData)
            ReportUtil.confirmReport(2, 4, "自渲染信息流", yhcAd)
        }

        override fun onNativeAdClose() {
            mDislikeInteractionCallback?.onSelected(0, "", false)
            // The close report passes no ad, so it carries no price.
            ReportUtil.confirmReport(2, 5, "自渲染信息流", null)
        }
    }

    override fun isExpressAd(): Boolean = false

    // 4 video, 3 image, as the other self-render adapters give it.
    override fun getAdPatternType(): Int = if (CommonUtils.adTypeIsImg(seatbid)) 3 else 4

    // 1 download, 2 browse.
    override fun getInteractionType(): Int = if (seatbid.download_url.isNullOrEmpty()) 2 else 1

    /**
     * 0 when there is no adapter.
     */
    override fun getNetworkId(): Int = adAdapter?.channelId ?: 0

    override fun getTitle(): String = seatbid.title ?: ""

    override fun getDesc(): String = seatbid.desc ?: ""

    override fun getIconUrl(): String = seatbid.app?.app_icon ?: ""

    /**
     * Follows getInteractionType: the download label when a download URL exists, the browse label
     * otherwise.
     */
    override fun getCTAText(): String = if (getInteractionType() == 1) "立即下载" else "查看详情"

    /**
     * With no images the result is an empty list, never null.
     */
    override fun getImageUrlList(): List<String> = seatbid.images?.map { it.url } ?: emptyList()

    override fun connectAdToView(activity: Activity, adContainer: WMNativeAdContainer, adRender: WMNativeAdRender<*>?) {
        // A null render, or one that is not a WMNativeAdRender, returns at once and draws nothing.
        @Suppress("UNCHECKED_CAST")
        val render = adRender as? WMNativeAdRender<WMNativeAdData> ?: return
        // The view is built for this ad's pattern: 3 for an image, 4 for a video.
        val adView = render.createView(activity, adPatternType)
        render.renderAdView(adView, this)
        // Emptying the container first leaves the new view as its only child, so binding again
        // does not stack views.
        adContainer.removeAllViews()
        adContainer.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun bindImageViews(context: Context, imageViews: List<ImageView>, defaultImageRes: Int) {
        // zip pairs views with URLs in order and stops at the shorter list: with three views and
        // one URL, only the first view loads an image.
        imageViews.zip(imageUrlList).forEach { (view, url) ->
            Glide.with(context).load(url).placeholder(defaultImageRes).error(defaultImageRes).into(view)
        }
    }

    override fun bindMediaView(context: Context, mediaLayout: ViewGroup) {
        // With no video URL the media layout is left untouched.
        if (seatbid.video?.url.isNullOrEmpty()) return
        mediaLayout.removeAllViews()
        // If the manager is null or returns no video view, this returns after the layout has
        // already been emptied.
        mediaLayout.addView(nativeManager?.getVideoView(context, seatbid) ?: return)
    }

    /**
     * The show event fires as soon as the views are bound, not when the ad becomes visible. Null
     * entries in the two view lists are dropped before the manager gets them.
     */
    override fun bindViewForInteraction(context: Context, view: View, clickableViews: List<View>, creativeViewList: List<View>, disLikeView: View?) {
        // Reports the view (check_views) and makes every clickable and creative view a click.
        nativeManager?.setClickListenerView(context, yhcAd, (clickableViews + creativeViewList).filterNotNull())
        // With no dislike view, nothing is wired to trigger the close path.
        disLikeView?.setOnClickListener { adListener.onNativeAdClose() }
        adListener.onNativeAdShow()
    }

    override fun setInteractionListener(adInteractionListener: NativeAdInteractionListener) {
        mAdInteractionListener = adInteractionListener
    }

    override fun setDislikeInteractionCallback(activity: Activity, dislikeInteractionCallback: DislikeInteractionCallback) {
        mDislikeInteractionCallback = dislikeInteractionCallback
    }

    override fun destroy() {
        // Only the manager is destroyed; when it is null this does nothing.
        nativeManager?.destroy()
    }
}
