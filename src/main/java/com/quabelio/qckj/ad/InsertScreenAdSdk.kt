/*
 * Loads and shows interstitial ads through a loader created by reflection and held in one lazily
 * created shared instance. loadAndShowAd hands its work to IdleHandlerUtil and loads with the
 * interstitial place id. On loadSuccess it chains into showAd, and a wrapper listener forwards
 * reward, error and close events to the caller's listener. When initialization failed or the
 * loader is missing, loadAd and showAd report an error to the listener instead of throwing.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.common.utils.Const
import com.common.utils.IdleHandlerUtil
import com.common.utils.LogUtil
import com.common.utils.adFilter.PlaceIdManager
import com.quabelio.qckj.ad.impl.ThirdInsertScreenLoader
import com.quabelio.qckj.ad.listener.InsertScreenListener
import dev.utils.common.ClassUtils

class InsertScreenAdSdk private constructor(activity: FragmentActivity) {

    private var mAdLoader: ThirdInsertScreenLoader? = null

    /*
        初始化广告加载器
     */
    init {
        try {
            val cls = Class.forName("com.quabelio.qckj.tobid.ToBidInsertScreenLoader")
            // A missing class or a failed cast is swallowed, so mAdLoader stays null and later
            // calls report errors to their listeners.
            mAdLoader = ClassUtils.newInstance(cls) as ThirdInsertScreenLoader
        }catch (e: Throwable){

        }
    }

    companion object {
        private var mAdSdk: InsertScreenAdSdk? = null

        /**
         * Only the first call constructs the instance, and later calls return it while ignoring
         * their activity argument.
         */
        fun getInstance(activity: FragmentActivity): InsertScreenAdSdk {
            if (mAdSdk == null){
                mAdSdk = InsertScreenAdSdk(activity)
            }
            return mAdSdk!!
        }
    }


    fun loadAndShowAd(context: Activity, posId: String, listener: InsertScreenListener? = null){
        IdleHandlerUtil.runIdlerHandle {
            this.loadAd(
                context,
                PlaceIdManager.getInstance().interstitialPlaceId,
                object : InsertScreenListener() {
                    override fun loadSuccess() {
                        super.loadSuccess()
                        // The caller's own listener is passed to showAd, so events from the show
                        // step reach it directly, not through this wrapper.
                        this@InsertScreenAdSdk.showAd(context,listener)
                        
                    }

                    override fun onRewardArrived(json: String) {
                        super.onRewardArrived(json)
                        listener?.onRewardArrived(json)
                    }

                    override fun onError(code: Int?, msg: String?) {
                        super.onError(code, msg)
                        // With the safe call and the == true check, a null message counts as no
                        // match. A matching message increments the shared Const.GDT_ERROR_TIMES
                        // counter before the error is forwarded.
                        if (msg?.contains("102006") == true) {
                            Const.GDT_ERROR_TIMES++
                        }
                        listener?.onError(code, msg)
                    }

                    override fun close() {
                        super.close()
                        listener?.close()
                    }
                }
            )
        }
    }



    /*
        加载插屏广告
     */
    private fun loadAd(context: Activity, posId: String, listener: InsertScreenListener? = null) {

        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            listener?.onError(-1, "初始化失败")
            return
        }
        // Anything the loader throws, including a null mAdLoader, reaches the listener as an
        // error.
        try {
            mAdLoader!!.loadAd(context, posId, listener)
        } catch (e: Throwable) {
            listener?.onError(-1, e.message)
        }

    }

    /*
        展示插屏广告
     */
    internal fun showAd(activity: Activity, listener: InsertScreenListener? = null) {
        if (mAdLoader != null) {
            LogUtil.i("开始展示插屏")
            mAdLoader!!.showAd(activity, listener)
        } else {
            // onError is called with no arguments, so the listener's default parameter values fill
            // in the code and message.
            listener?.onError()
            LogUtil.e("插屏展示失败>>>>> mLoader is null $listener")
        }
    }


}
