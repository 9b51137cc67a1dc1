/*
 * Loads and shows a rewarded video through WMRewardAd for a placement and user, passing SDK events
 * on to the caller's RewardVideoListener. loadAd builds the request options and keeps the held
 * WMRewardAd or replaces it. It then attaches a new callback object and either starts a load or
 * shows an ad that is already ready. A successful load shows the ad straight from its callback.
 * Clicks and valid rewards reach the caller as JSON of a RewardEcpmInfo that getEcpmInfo builds
 * from the AdInfo.
 */
package com.quabelio.qckj.tobid

import android.app.Activity

import com.blankj.utilcode.util.ToastUtils
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdRewardLoader
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.tobid.bean.RewardEcpmInfo
import com.google.gson.Gson
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.reward.WMRewardAd
import com.velrilio.sdk.reward.WMRewardAdListener
import com.velrilio.sdk.reward.WMRewardAdRequest
import com.velrilio.sdk.reward.WMRewardInfo

import java.util.HashMap

class ToBidRewardLoader : ThirdRewardLoader() {

    /**
     * Kept between calls so the reuse check in loadAd can compare its request with the new
     * placement and user.
     */
    var mRewardVideoAd: WMRewardAd? = null
    private var isLoadCache = false

    override fun preLoad(context: Activity?, posId: String, userId: String?, options: String?) {

    }

    override fun loadAd(activity: Activity, posId: String, userId: String?, options: String?,
                        listener: RewardVideoListener) {
        // With a null or empty user id nothing is requested and no listener method fires; the only
        // result is a toast.
        if (userId.isNullOrEmpty()) {
            ToastUtils.showShort("激励视频userId为空")
            return
        }
        // USER_ID is the key the reuse check below reads back from the request options, so it must
        // stay in step with that check.
        val headerBiddingOptions = HashMap<String, Any?>()
        headerBiddingOptions["USER_ID"] = userId
        headerBiddingOptions["secretKey"] = options
        headerBiddingOptions["dm_third_user_id"] = userId

        // The ad object is reused while posId and userId stay the same, so an ad already loaded on
        // an earlier call can be shown without a new request. A different posId or userId replaces it.
        if (mRewardVideoAd == null || mRewardVideoAd?.request?.placementId != posId
                || mRewardVideoAd?.request?.options?.get("USER_ID") != userId) {
            //构建请求
            val rewardAdRequest = WMRewardAdRequest(posId, userId, headerBiddingOptions)
            mRewardVideoAd = WMRewardAd(activity, rewardAdRequest)
        }

        // Set again on every call, so a reused ad reports to the listener of the latest loadAd
        // call, not the one that first loaded it.
        mRewardVideoAd?.rewardedAdListener = object : WMRewardAdListener {

            override fun onVideoAdLoadSuccess(placementId: String?) {
                LogUtil.d("onVideoAdLoadSuccess>>>>")
                listener.loadSuccess()
                // Showing here makes a fresh load play as soon as it finishes. showAd does nothing
                // if the ad is not ready.
                showAd(activity)
            }

            override fun onVideoAdLoadError(error: WindMillError?, placementId: String?) {
                LogUtil.e("RewardedAd onError: ${error?.errorCode} ${error?.message}")
                listener.onError(error?.errorCode, error?.message)

            }

            override fun onVideoAdPlayStart(adInfo: AdInfo?) {
                LogUtil.d("onVideoAdPlayStart>>>>")
                listener.onADExposed()
            }

            override fun onVideoAdPlayEnd(adInfo: AdInfo?) {

            }

            override fun onVideoAdPlayError(error: WindMillError?, placementId: String?) {
                LogUtil.e("onVideoAdPlayError>>>>>${error?.errorCode}  ${error?.message}")
            }

            override fun onVideoAdClicked(adInfo: AdInfo?) {
                LogUtil.d("onRewardVideoClick>>>>>")
                val bean = getEcpmInfo(adInfo)
                // A null AdInfo sends an empty string instead of JSON.
                listener.onClick(if (bean != null) Gson().toJson(bean) else "")

            }

            override fun onVideoAdClosed(adInfo: AdInfo?) {
                LogUtil.d("onVideoAdClosed>>>>>")
                listener.close()
            }

            override fun onVideoRewarded(adInfo: AdInfo?, rewardInfo: WMRewardInfo?) {
                LogUtil.d("onVideoRewarded>>>>> success")
                parseArrived(adInfo, rewardInfo, listener)
            }

        }

        // A ready ad skips the load request and goes straight to the show below. Otherwise the
        // show waits for onVideoAdLoadSuccess.
        if (mRewardVideoAd == null || mRewardVideoAd?.isReady != true) {
            mRewardVideoAd?.loadAd()
        }

        if (mRewardVideoAd?.isReady == true) {
            showAd(activity)
        }
    }


    /**
     * Returns true only when the ad was ready and show ran without throwing. Any Throwable from
     * show is caught and returned as false.
     */
    internal fun showAd(context: Activity): Boolean {
        return try {
            if (mRewardVideoAd != null && mRewardVideoAd!!.isReady) {
                mRewardVideoAd!!.show(context, HashMap<String, String>())
                true
            } else {
                false
            }
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * 奖励有效时回调奖励信息
     * @param adInfo
     * @param rewardInfo
     * @param listener
     */
    fun parseArrived(adInfo: AdInfo?, rewardInfo: WMRewardInfo?, listener: RewardVideoListener) {
        // Only a reward the SDK marks as valid reaches onRewardArrived, and it carries the
        // transaction id. A null or invalid reward is only logged.
        if (rewardInfo != null && rewardInfo.isReward()) {
            LogUtil.d("激励视频奖励有效---->>>>")
            val bean: RewardEcpmInfo? = getEcpmInfo(adInfo, rewardInfo.trans_id)
            if (bean != null) {
                listener.onRewardArrived(Gson().toJson(bean))
            }
        } else {
            LogUtil.e("激励视频奖励失效---->>>> " + rewardInfo?.trans_id)
        }
    }

    /**
     * Both network fields get networkName, and transId defaults to empty for clicks. The early
     * return inside run means null comes back only when adInfo is null.
     */
    private fun getEcpmInfo(adInfo: AdInfo?, transId: String = ""): RewardEcpmInfo? {
        adInfo?.run {
            return RewardEcpmInfo(
                    adNetworkType = networkName,
                    adnName = networkName,
                    adnSlotId = networkPlacementId,
                    ecpm = eCPM, transId = transId)
        }
        return null
    }

    override fun onDestroy() {

    }

}
