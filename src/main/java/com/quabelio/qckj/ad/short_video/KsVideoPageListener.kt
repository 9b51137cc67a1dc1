/*
 * Handles page events from a KsContentPage and only reacts on entry, where it updates shared state
 * in KsVideoContentSDK and asks it to load ads at a configured frequency. The frequency is the
 * sp_xxl_times field of the JSON stored under adverData, defaulting to 1; leave, pause and resume
 * do nothing.
 */
package com.quabelio.qckj.ad.short_video

import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.kwad.sdk.api.KsContentPage

import org.json.JSONObject

class KsVideoPageListener : KsContentPage.PageListener {

    override fun onPageEnter(item: KsContentPage.ContentItem?) {
        // materialType 为 1 时累加内容计数, 其他类型通知卡片广告回调
        if (item?.materialType == 1) {
            KsVideoContentSDK.mContentCount++
        } else {
            KsVideoContentSDK.cardAdCallback?.invoke(false)
        }
        LogUtil.d("KsVideo---onPageEnter--->materialType: ${item?.materialType}  mContentCount:${KsVideoContentSDK.mContentCount} isShowingCard:${KsVideoContentSDK.isShowingCard} isShowCardAd:${KsVideoContentSDK.isShowCardAd}")
        val adverData = SPUtils.getString("adverData")
        try {
            val numberStr = if (adverData.isNullOrEmpty()) {
                "1"
            } else {
                val jsonObject = JSONObject(adverData)
                jsonObject.optString("sp_xxl_times","1")
            }
            // 按配置的频率加载广告
            KsVideoContentSDK.loadAdBasedOnFrequency(numberStr.toInt())
        }catch (e:Exception){
            e.printStackTrace()
            // Malformed JSON or a non-numeric value such as "2x" makes toInt throw, so the
            // frequency falls back to 1.
            KsVideoContentSDK.loadAdBasedOnFrequency(1)
        }
    }

    override fun onPageLeave(item: KsContentPage.ContentItem?) {
    }

    override fun onPagePause(item: KsContentPage.ContentItem?) {
    }

    override fun onPageResume(item: KsContentPage.ContentItem?) {
    }
}
