// Stand-in for the Pangle novel SDK's reader hooks (com.bytedance.sdk.nov.api.iface) that the app implements.
package com.bytedance.sdk.nov.api.iface

import android.app.Activity
import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory

interface INovLockerInterceptor {
    /** True keeps the page locked */
    fun onInterceptPage(page: NovPage): Boolean
}

interface INovUnlockListener {
    fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage)
    fun onUnlockEnd(isSuccess: Boolean, status: UnlockErrorStatus?, storyInfo: NovStory?, pageInfo: NovPage?)
    /** Custom reward mode: the app shows its own reward ad and reports it through the callback */
    fun onShowCustomAd(callback: CustomAdCallback) {}

    enum class UnlockErrorStatus { REWARD_NOT_VERIFIED }

    interface CustomAdCallback {
        fun onShow(id: String)
        fun onRewardVerify(result: NovRewardAdResult)
    }
}

interface INovReaderListener {
    fun onEnter(map: Map<String, Any>)
    fun onPageSelected(map: Map<String, Any>)
    fun onChapterSelected(map: Map<String, Any>): Pair<Boolean, String>
    fun onExit(map: Map<String, Any>)
    fun onBookEnd(map: Map<String, Any>)
    val isDelegateBackPressed: Boolean
    fun onBackPressed(context: Activity, story: NovStory, callback: INovBackCallback)

    interface INovBackCallback {
        fun onBack()
    }
}
