/*
 * Requests native ads through the inherited request call, using type code 4, and either builds a
 * ready-made template view or hands the raw ad to the caller to render itself. On the template
 * path, getNativeAd stores the listener, context and container. On success it keeps the ad and
 * picks a view class from the first seatbid when is_rendering is 0, then calls nativeAdShow if a
 * container was given. nativeAdShow binds the stored ad and listener to nativeView and puts it in
 * the container once. On the self-rendering path the caller builds its own views and passes them
 * to setClickListenerView, while destroy detaches the template view and clears the stored state.
 */
package com.quabelio.qckj.yhc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quabelio.qckj.yhc.base.YhcAdBaseLoader
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.listener.YhcAdNativeLoadListener
import com.quabelio.qckj.yhc.listener.YhcAdNativeSelfRenderingLoadListener
import com.quabelio.qckj.yhc.player.VideoView
import com.quabelio.qckj.yhc.utils.ActionUtils
import com.quabelio.qckj.yhc.utils.CommonUtils
import com.quabelio.qckj.yhc.utils.LogUtil
import com.quabelio.qckj.yhc.view.LeftImageNativeView
import com.quabelio.qckj.yhc.view.RightImageNativeView
import com.quabelio.qckj.yhc.view.TopImageNativeView
import com.quabelio.qckj.yhc.view.YhcAdNativeView
import com.quabelio.qckj.yhc.view.YhcAdNativeViewAbs
import com.google.gson.Gson

/**
 * Description:原生广告控制类
 */
class YhcAdNativeManager : YhcAdBaseLoader() {
    /**
     * Written only by getNativeAd; callers can read it but not set it.
     */
    var viewGroup: ViewGroup? = null
        private set
    private var listener: YhcAdNativeLoadListener? = null
    private var selfRenderingListener: YhcAdNativeSelfRenderingLoadListener? = null

    private var yhcAd: YhcAd? = null
    var nativeView: YhcAdNativeViewAbs? = null
    private var context: Context? = null
    /**
     * Holds the template_id of the last ad that asked for template rendering and keeps its
     * previous value when is_rendering is not 0.
     */
    var templateId = 0

    fun getNativeAd(
        context: Context,
        posId: String,
        viewGroup: ViewGroup?,
        listener: YhcAdNativeLoadListener
    ) {
        this.listener = listener
        this.context = context
        this.viewGroup = viewGroup
        // 4: 原生广告
        request(context, 4, posId, object : AdLoadListener {
            override fun fail(code: Int, msg: String?) {
                listener.onLoadAdFail(code, "" + msg)
            }

            override fun success(yhcAd: YhcAd) {
                LogUtil.d("getNativeAd onSuccess>>" + Gson().toJson(yhcAd))
                this@YhcAdNativeManager.yhcAd = yhcAd
                listener.onLoadAdSuccess(yhcAd)
                // Only the first seatbid entry decides rendering. When is_rendering is not 0, no
                // view is created here.
                if (yhcAd.seatbid[0].is_rendering == 0) {
                    //0左图3右文,1左文3右图,2上图3下文,3自定义
                    templateId = yhcAd.seatbid[0].template_id
                    // A template_id outside 0 to 3 matches no branch. nativeView then keeps
                    // whatever it held before, which is null on a first load, and onAdViewCreated
                    // receives that value.
                    when (templateId) {
                        0 -> nativeView = LeftImageNativeView(context)
                        1 -> nativeView = RightImageNativeView(context)
                        2 -> nativeView = TopImageNativeView(context)
                        3 -> nativeView = YhcAdNativeView(context)
                    }
                    listener.onAdViewCreated(nativeView)
                }
                // The ad is shown automatically only when a container was passed in; with null,
                // the caller must call nativeAdShow later.
                viewGroup?.let {
                    nativeAdShow(it)
                }
            }
        })
    }

    fun getSelfRenderingNativeAd(
        context: Context,
        posId: String,
        listener: YhcAdNativeSelfRenderingLoadListener
    ) {
        selfRenderingListener = listener
        // Uses the same type code as getNativeAd but stores neither the context nor the ad, so
        // nativeAdShow and getVideoView do not see this result.
        request(context, 4, posId, object : AdLoadListener {
            override fun fail(code: Int, msg: String?) {
                selfRenderingListener?.onLoadAdFail(code, "" + msg)
            }

            override fun success(yhcAd: YhcAd) {
                // The try also catches exceptions thrown by the listener itself and turns them
                // into a failure with code -1.
                try {
                    LogUtil.d("getSelfRenderingNativeAd onSuccess>>" + Gson().toJson(yhcAd))
                    selfRenderingListener?.onLoadAdSuccess(yhcAd)
                } catch (e: Exception) {
                    selfRenderingListener?.onLoadAdFail(-1, "无广告")
                }
            }
        })
    }

    /**
     * Builds a looping player for one seatbid, muted when is_sound is 0. The timer receives the
     * stored yhcAd, which only getNativeAd sets, and the duration read right after start().
     */
    fun getVideoView(context: Context, seatbid: YhcAd.Seatbid): View {
        val videoView = VideoView(context)
        videoView.setUrl(seatbid.video.url)
        videoView.start()
        CommonUtils.startVideoTimer(context, yhcAd, videoView.duration)
        videoView.setMute(seatbid.video.is_sound == 0)
        videoView.setLooping(true) //循环
        videoView.setOnStateChangeListener(object : VideoView.VideoStateListener {
            override fun onPlayStateChanged(playState: Int) {}
            override fun onPlayerStateChanged(playerState: Int) {}
        })
        return videoView
    }

    /**
     * Removes the template view from whatever parent holds it before destroying it.
     * selfRenderingListener and viewGroup are not cleared here.
     */
    override fun destroy() {
        nativeView?.let {
            val parent = it.parent as? ViewGroup
            parent?.removeView(it)
            it.destroy()
            nativeView = null
        }

        yhcAd = null
        listener = null
        context = null
        super.destroy()
    }

    fun isReady(): Boolean {
        // False when no template view exists or the view reports it is not ready.
        return nativeView?.isReady == true
    }

    fun nativeAdShow(viewGroup: ViewGroup) {
        try {
            if (yhcAd == null) {
                LogUtil.d("getNativeAd yhcAd == null")
                return
            }
            //判断自定义的native view是否绑定到viewGroup上了,防止二次添加BUG
            if (nativeView?.isSetData == false) {
                nativeView?.setData(yhcAd, listener)
                viewGroup.removeAllViews()
                viewGroup.addView(nativeView)
            }
        } catch (e: Exception) {
            // Any exception empties and hides the container and is reported to the listener with
            // code -97.
            viewGroup.removeAllViews()
            viewGroup.visibility = View.GONE

            listener?.onLoadAdFail(-97, "nativeAdShow catch exception" + e.message)
        }
    }

    fun setClickListenerView(context: Context, yhcAd: YhcAd, views: List<View>?) {
        // One show event is reported per call, even when views is null and no clicks get wired.
        ActionUtils.report(context, ActionUtils.REPORT_TYPE_SHOW, yhcAd)
        views?.forEach {

            // Each view gets its own click setup, and every click is forwarded to
            // selfRenderingListener as onAdClick.
            ActionUtils().initClick(context, it, yhcAd, selfRenderingListener) {
                selfRenderingListener?.onAdClick(yhcAd)
            }
        }
    }
}
