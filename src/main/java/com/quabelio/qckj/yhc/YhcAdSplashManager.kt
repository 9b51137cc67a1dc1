/*
 * Loads a splash ad with type code 0 into a YhcAdSplashView that is created up front and returned
 * at once, before the request finishes. On success the ad is stored. When isShow is true and a
 * container was given, splashAdShow binds the ad and listener to the view and puts it in the
 * container; otherwise the caller calls splashAdShow itself. onResume restarts the countdown only
 * when the view already has a timer, and destroy detaches the view and clears the stored state.
 */
package com.quabelio.qckj.yhc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quabelio.qckj.yhc.base.YhcAdBaseLoader
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.listener.YhcAdSplashLoadListener
import com.quabelio.qckj.yhc.utils.LogUtil
import com.quabelio.qckj.yhc.view.YhcAdSplashView

/**
 * Description:开屏广告控制类
 */
class YhcAdSplashManager : YhcAdBaseLoader() {
    private var yhcAd: YhcAd? = null
    var listener: YhcAdSplashLoadListener? = null
    private var context: Context? = null
   var splashView:YhcAdSplashView? = null
    fun getSplashAd(context: Context,posId: String,viewGroup: ViewGroup?,isShow:Boolean = true,listener: YhcAdSplashLoadListener):YhcAdSplashView? {
        this.context = context;
        this.listener = listener
        // Each call replaces splashView with a new view, so a view returned by an earlier call is
        // no longer the one bound, checked or destroyed here.
        splashView = YhcAdSplashView(context)
        // 0: 开屏广告
        request(context,0,posId,object :AdLoadListener{
            override fun fail(code: Int, msg: String?) {
                listener.onLoadAdFail(code, "" + msg)
            }

            override fun success(yhcAd: YhcAd) {
                 this@YhcAdSplashManager.yhcAd = yhcAd
                listener.onLoadAdSuccess(yhcAd)
                LogUtil.d("getSplashAd onSuccess>>$yhcAd")
                if (isShow){
                    viewGroup?.let { splashAdShow(it) }
                }


            }
        })
        return splashView
    }

    fun isReady():Boolean{
        return splashView?.isReady ?: false
    }

    fun onResume(){
        splashView?.let {
            // A null countDownTimer means the countdown was never set up, so resuming starts
            // nothing.
            if (it.countDownTimer != null){
                it.startTimer()
            }
        }
    }

override fun destroy(){
    splashView?.let {
        val parent = it.parent as? ViewGroup
        parent?.removeView(it)
        it.destroy()
        splashView = null ;
    }

    yhcAd = null
    listener = null
    context = null
    super.destroy()
}


fun splashAdShow(viewGroup: ViewGroup) {
    try {
        // Binding happens only when isSetData() is false. A null splashView yields null and skips
        // it, and a view that is already bound is not added again.
        if (splashView?.isSetData() == false) {
            splashView?.setData(yhcAd, listener)
            viewGroup.removeAllViews()
            viewGroup.addView(splashView)
        }
    } catch (e: Exception) {
        // Dropping the view reference makes isReady return false and turns later show calls into
        // no-ops.
        splashView = null;
        viewGroup.removeAllViews()
        viewGroup.visibility = View.GONE
        listener?.onLoadAdFail(-97, "splashAdShow catch exception" + e.message)
    }
}
}
