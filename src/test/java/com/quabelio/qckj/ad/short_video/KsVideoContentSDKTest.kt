/*
 * Checks the card-ad pacing in KsVideoPageListener. Each video page entry calls the
 * KsVideoContentSDK card callback, passing true only when the page count reaches the sp_xxl_times
 * value read from adverData.
 */
package com.quabelio.qckj.ad.short_video

import com.common.App
import com.common.utils.SPUtils
import com.kwad.sdk.api.KsContentPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KsVideoContentSDKTest {
    @Test
    fun pagesAskForACardAdAtTheConfiguredFrequency() {
        App.context = RuntimeEnvironment.getApplication()
        val calls = mutableListOf<Boolean>()
        KsVideoContentSDK.setCardAdCallback { calls += it }
        val listener = KsVideoPageListener()
        val video = KsContentPage.ContentItem().apply { materialType = 1 }
        SPUtils.putString("adverData", "{\"sp_xxl_times\":\"3\"}")
        // At a frequency of 3, only the third of four video pages asks for a card. mContentCount
        // reaches 4 rather than restarting after the card.
        repeat(4) { listener.onPageEnter(video) }
        assertEquals(listOf(false, false, true, false), calls)
        assertEquals(4, KsVideoContentSDK.mContentCount)
        // An ad page clears the card before it counts; a bad or zero frequency falls back to 1
        calls.clear()
        SPUtils.putString("adverData", "{\"sp_xxl_times\":\"0\"}")
        listener.onPageEnter(KsContentPage.ContentItem().apply { materialType = 2 })
        SPUtils.putString("adverData", "{bad")
        listener.onPageEnter(video)
        assertEquals(listOf(false, true, true), calls)
    }
}
