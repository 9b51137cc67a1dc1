/*
 * Loads native ads into a container through a loader created by reflection that observes an
 * activity's lifecycle, with a lazily created shared instance available through getInstance.
 * loadAd and loadBannerAd run the same guards and call the listener's close when initialization
 * failed or no loader exists. They differ in place id and scheduling: loadAd uses the native place
 * id and, once on the UI thread, passes the load to IdleHandlerUtil. loadBannerAd uses the banner
 * place id and loads on the UI thread directly.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.common.utils.IdleHandlerUtil
import com.common.utils.LogUtil
import com.common.utils.adFilter.PlaceIdManager
import com.quabelio.qckj.ad.impl.ThirdNativeAdLoader
import com.quabelio.qckj.ad.listener.NativeAdListener
import dev.utils.common.ClassUtils

class NativeAdSdk(activity: FragmentActivity) {

    /**
     * Marked internal, so other code in the module can reach the loader directly.
     */
    internal var mLoader: ThirdNativeAdLoader? = null




    init {
        try {
            // Any failure to create or cast the loader is swallowed, which leaves mLoader null, so
            // both load methods close the listener.
            val cls = Class.forName("com.quabelio.qckj.tobid.ToBidNativeAdLoader")
            mLoader = ClassUtils.newInstance(cls) as ThirdNativeAdLoader
            mLoader?.apply {
                activity.lifecycle.addObserver(this)
            }
        }catch (e: Throwable){

        }

    }

    companion object{
        private var mNativeAdSdk: NativeAdSdk? = null
        fun getInstance(activity: FragmentActivity): NativeAdSdk{
            // Because later calls reuse the instance, the lifecycle observer is registered only
            // for the activity passed on the first call.
            if(mNativeAdSdk == null){
                mNativeAdSdk = NativeAdSdk(activity)
            }
            return mNativeAdSdk!!
        }
    }



    fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int = ScreenUtils.getScreenWidth(),
        height: Int = -1, listener: NativeAdListener? = null) {

        if(!ThirdAdSdk.isInitSuccess()){
            LogUtil.e("初始化失败")
            listener?.close()
            return
        }

        if(mLoader != null){

            context.runOnUiThread {
                // Unlike loadBannerAd, the load is given to IdleHandlerUtil instead of running
                // immediately inside the UI-thread runnable.
                IdleHandlerUtil.runIdlerHandle {
                    mLoader!!.loadAd(
                        context,
                        PlaceIdManager.getInstance().nativePlaceId,
                        container,
                        width,
                        height,
                        listener
                    )
                }
                
               
            }


        }else{
            LogUtil.e("nativeAd 创建失败>>>>> mLoader is null")
            listener?.close()

        }
    }

    /**
     * Uses the same native loader as loadAd but passes PlaceIdManager's banner place id.
     */
    fun loadBannerAd(context: Activity,
                       posId: String,
                       container: ViewGroup,
                       width: Int = ScreenUtils.getScreenWidth(),
                       height: Int = -1, listener: NativeAdListener? = null) {
        if(!ThirdAdSdk.isInitSuccess()){
            LogUtil.e("初始化失败")
            listener?.close()
            return
        }


        if(mLoader != null){

            

            context.runOnUiThread {
                LogUtil.e("nativeAd 创建开始")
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
            LogUtil.e("nativeAd 创建失败>>>>> mLoader is null")
            listener?.close()
        }
    }
}
