/*
 * Loads a banner ad into a container through a loader that is created by reflection and observes
 * the given activity's lifecycle. If ThirdAdSdk reports that initialization failed, or the loader
 * could not be created, loadAd calls the listener's close and loads nothing. Otherwise it loads on
 * the UI thread with the banner place id from PlaceIdManager.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ScreenUtils
import com.common.utils.LogUtil
import com.common.utils.adFilter.PlaceIdManager
import com.quabelio.qckj.ad.impl.ThirdBannerLoader
import com.quabelio.qckj.ad.listener.BannerListener
import dev.utils.common.ClassUtils

class BannerAdSdk(activity: AppCompatActivity){

    private var mLoader: ThirdBannerLoader? = null

    init {
        // Any failure to find, instantiate or cast the class is swallowed, which leaves mLoader
        // null, so loadAd takes its failure branch.
        try {
            val cls = Class.forName("com.quabelio.qckj.tobid.ToBidBannerLoader")
            mLoader = ClassUtils.newInstance(cls) as ThirdBannerLoader
            mLoader?.apply {
                activity.lifecycle.addObserver(this)
            }
        }catch (e: Throwable){

        }

    }

    /**
     * width defaults to the full screen width and height to -1, and both are passed unchanged to
     * the loader.
     */
    fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int = ScreenUtils.getScreenWidth(),
        height: Int = -1, listener: BannerListener? = null) {
        if(!ThirdAdSdk.isInitSuccess()){
            LogUtil.e("初始化失败")
            listener?.close()
            return
        }
        if(mLoader !=null){
            LogUtil.d("开始加载 Banner")
            // The loader call is posted with runOnUiThread, so loadAd may be called from any
            // thread.
            context.runOnUiThread {
                mLoader!!.loadAd(
                    context,
                    PlaceIdManager.getInstance().bannerPlaceId,
                    container,
                    width,
                    height,
                    listener
                )
            }
        

        }else{
            LogUtil.e("banner 创建失败>>>>> mLoader is null")
            listener?.close()
            return
        }
    }

    
}
