/*
 * Process-wide state for one content feed: it builds the feed fragment with its page listener
 * attached. Each call of loadAdBasedOnFrequency tells the registered callback whether to show a
 * card ad, and the counter it keeps is shared by every feed built here.
 */
package com.quabelio.qckj.ad.short_video

import androidx.fragment.app.Fragment
import com.common.utils.LogUtil
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene

/**
 * Kuaishou scene feed; KsVideoPageListener counts its pages into card-ad requests as CsjContentSDK does for
 * the draw feed.
 */
object KsVideoContentSDK {

    var mContentCount = 0

    var cardAdCallback: ((Boolean) -> Unit)? = null

    var isShowingCard = false

    var isShowCardAd = true

    private var adDisplayCount = 0

    fun createKSSceneFragment(posId: String): Fragment? {
        // A posId that is not a number becomes scene id 0 instead of failing here.
        val page = KsAdSDK.getLoadManager().loadContentPage(KsScene.Builder(posId.toLongOrNull() ?: 0L).build())
        page.setPageListener(KsVideoPageListener())
        return page.fragment
    }

    @JvmName("setCardAdListener") // the property's own setter has the JVM name setCardAdCallback
    fun setCardAdCallback(callback: (Boolean) -> Unit) {
        cardAdCallback = callback
    }

    /** The feed has no inner page to go back from */
    fun onBackPressed(): Boolean = false

    // Every backendFrequency-th call asks for a card ad, the others clear it; 0 throws to the caller
    internal fun loadAdBasedOnFrequency(backendFrequency: Int) {
        // The counter grows before the test and resets only on a hit: with frequency 3, calls give
        // false, false, true and then start over.
        adDisplayCount++
        if (adDisplayCount % backendFrequency == 0) {
            LogUtil.i("KsVideo---展示卡片广告")
            adDisplayCount = 0
            // With no callback set, the decision is still made and the counter still moves.
            cardAdCallback?.invoke(true)
        } else {
            LogUtil.i("KsVideo---跳过广告展示，当前计数: $adDisplayCount")
            cardAdCallback?.invoke(false)
        }
    }
}
