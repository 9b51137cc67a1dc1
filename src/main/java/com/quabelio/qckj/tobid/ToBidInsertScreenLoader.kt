/*
 * Loads and shows interstitial ads, keeping one WMInterstitialAd per posId in adMap so repeat
 * calls reuse an instance. Each loadAd rebinds that instance's SDK listener to the caller's
 * listener, starts a load if the ad is not ready, and shows it at once if it already is.
 * interstitialAd always points at the instance chosen by the latest loadAd, which showAd and
 * onDestroy act on.
 */
package com.quabelio.qckj.tobid

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.impl.ThirdInsertScreenLoader
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.tobid.bean.RewardEcpmInfo
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.interstitial.WMInterstitialAd
import com.velrilio.sdk.interstitial.WMInterstitialAdListener
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest
import com.velrilio.sdk.models.AdInfo

class ToBidInsertScreenLoader:ThirdInsertScreenLoader() {

   /**
    * Set by every loadAd to the instance for that call's posId.
    */
   private var interstitialAd: WMInterstitialAd? = null
    private val adMap = mutableMapOf<String,WMInterstitialAd>()
    override fun loadAd(activity: Activity, posId: String, listener: InsertScreenListener?) {
        // Calls that come within 4000 ms of the time stored under "toCleanHC" return with no load
        // and no listener callback; for example, stored 10000 and now 12500 gives 2500, which is
        // skipped.
        if (System.currentTimeMillis() - SPUtils.getLongDefault("toCleanHC") < 4000) {
            return
        }
        if(adMap[posId]==null){
             interstitialAd = WMInterstitialAd(activity, WMInterstitialAdRequest(posId, "", null))
            adMap[posId] = interstitialAd!!
        }else{
            interstitialAd = adMap[posId]
        }
        // Replacing the listener on a reused instance means only the latest caller's listener gets
        // callbacks from it.
        interstitialAd?.setInterstitialAdListener(object : WMInterstitialAdListener {


            override fun onInterstitialAdLoadError(error: WindMillError?, p1: String?) {

                try {

                    LogUtil.e("onInsertScreenError>>>>>"+error?.errorCode+"  "+ error?.message)
                    listener?.onError(error?.errorCode, error?.message)
                } catch (e: Throwable) {
                }

            }

            override fun onInterstitialAdPlayStart(adInfo: AdInfo?) {
                  if(adInfo != null){
                      // At play start, the network name, placement ID and eCPM are turned into
                      // JSON and sent through onRewardArrived, so revenue data is reported when
                      // the ad starts playing, not when it loads.
                      val data=   RewardEcpmInfo(adInfo.networkName, adInfo.networkName, adInfo.networkPlacementId, adInfo.eCPM)
                      LogUtil.d("ToBidInsertScreenLoader onAdShowonAdShowonAdShow  "+GsonUtils.toJson(data))
                      listener?.onRewardArrived(
                          GsonUtils.toJson(data)
                      )


                  }
            }

            override fun onInterstitialAdPlayEnd(p0: AdInfo?) {

            }

            override fun onInterstitialAdPlayError(error: WindMillError?, p1: String?) {
                LogUtil.e("onInsertScreenError>>>>>"+error?.errorCode+"  "+ error?.message)
                listener?.onError(error?.errorCode,error?.message)
            }

            override fun onInterstitialAdClicked(p0: AdInfo?) {

            }

            override fun onInterstitialAdClosed(p0: AdInfo?) {
                LogUtil.d("onInsertScreenClose>>>>>")
                listener?.close()
            }

            override fun onInterstitialAdLoadSuccess(p0: String?) {
                LogUtil.d("插屏广告加载成功")
                listener?.loadSuccess()
            }
        })


        // A ready instance is shown in the same call; a fresh one is only loaded here and is shown
        // by a later loadAd or showAd after loadSuccess.
        if (interstitialAd?.isReady != true) {
            interstitialAd?.loadAd()
        }
        if(interstitialAd?.isReady == true) {
            interstitialAd?.show(activity, null)
        }

    }

    override fun showAd(activity: Activity, listener: InsertScreenListener?) {
        try {
            // Exceptions from show are caught and dropped, and when the ad is not ready only a log
            // line is written.
            if (interstitialAd?.isReady == true) {
                interstitialAd?.show(activity, null)
            } else {
                LogUtil.e("插屏加载失败  "+interstitialAd?.isReady)
            }
        }catch (e:Throwable){

        }
    }

    override fun onDestroy() {
      interstitialAd?.destroy()
    }
}
