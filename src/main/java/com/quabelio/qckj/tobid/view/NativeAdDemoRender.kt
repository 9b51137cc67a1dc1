/*
 * Supplies the mediation SDK's self-render native view. createView inflates the same small layout
 * for every pattern type. renderAdView fills title, text and logo, binds either the video media
 * layout or the poster image, and registers the click and dislike views on the whole item.
 */
package com.quabelio.qckj.tobid.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quabelio.qckj.gromore.R
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRender

/**
 * Self-render native ad view: title, text, picture or video, logo and a dislike button.
 */
class NativeAdDemoRender : WMNativeAdRender<WMNativeAdData> {

    /**
     * Inflated without a parent, so the root's layout parameters are dropped until the SDK
     * attaches the view somewhere.
     */
    override fun createView(context: Context, adPatternType: Int): View =
        LayoutInflater.from(context).inflate(R.layout.native_ad_item_small, null)

    override fun renderAdView(view: View, adData: WMNativeAdData) {
        view.findViewById<TextView>(R.id.text_title)?.text = adData.title
        view.findViewById<TextView>(R.id.text_desc)?.text = adData.desc
        adData.adLogo?.let { view.findViewById<ImageView>(R.id.img_logo)?.setImageBitmap(it) }
        // The layout must contain img_poster and media_video_layout, since !! throws if either is
        // missing; title, text and logo views are optional.
        val poster = view.findViewById<ImageView>(R.id.img_poster)!!
        val media = view.findViewById<ViewGroup>(R.id.media_video_layout)!!
        // Pattern 4 is a video ad: it plays in the media layout instead of the poster.
        if (adData.adPatternType == 4) {
            poster.visibility = View.GONE
            adData.bindMediaView(view.context, media)
        } else {
            media.visibility = View.GONE
            // The poster is passed as the only image view for the ad's picture.
            adData.bindImageViews(view.context, listOf(poster), 0)
        }
        // layoutClick goes in the first view list and poster and media in the second, with
        // iv_dislike as the dislike view; all are bound against the whole item view.
        adData.bindViewForInteraction(
            view.context, view,
            mutableListOf(view.findViewById<View>(R.id.layoutClick)), mutableListOf<View>(poster, media),
            view.findViewById(R.id.iv_dislike)
        )
    }
}
