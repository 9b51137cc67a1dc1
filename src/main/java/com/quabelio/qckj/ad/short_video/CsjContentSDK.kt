/*
 * Wraps two content SDKs, one for short videos and one for novels, behind one singleton that hosts
 * screens embed as fragments. init must run before start, and the fragment loaders return null
 * until each SDK's start has reported success. Paging through the video feed reads a frequency
 * from saved preferences and drives a shared counter that tells cardAdCallback whether to show a
 * card ad. Novel readers share one config that gates chapters by the current book's unlock level,
 * kept in mCurrentReadNovel and the local novel database, and unlocks further chapters through a
 * reward ad.
 */
package com.quabelio.qckj.ad.short_video

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.NovSdkConfig
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.common.database.novel.NovelBean
import com.common.database.novel.NovelDaoManager
import com.common.utils.CoroutineScopeUtil
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.ad.RewardAdSdk
import com.quabelio.qckj.ad.listener.RewardVideoListener
import org.json.JSONObject

object CsjContentSDK {

    // 按后台配置的频次决定是否展示卡片广告
    internal fun loadAdBasedOnFrequency(backendFrequency: Int) {
        // The counter lives in the object, so it counts page changes across all feeds. With
        // frequency 3, calls one and two report false, and call three reports true and resets the
        // counter. A frequency of 0 throws at the modulo after the increment.
        adDisplayCount++
        if (adDisplayCount % backendFrequency == 0) {
            // 正常加载广告
            LogUtil.i("CsjVideo---展示卡片广告")
            adDisplayCount = 0 // 重置计数
            cardAdCallback?.invoke(true)
        } else {
            // 跳过广告展示
            LogUtil.i("CsjVideo---跳过广告展示，当前计数: $adDisplayCount")
            cardAdCallback?.invoke(false)
        }
    }


    private const val TAG = "CsjVideoContentSDK。。。。"

    private var adDisplayCount = 0

    /**
     * Receives true when a card ad should be shown on this page change and false when it is
     * skipped. While null, the decision is still made and counted but goes nowhere.
     */
    var cardAdCallback: ((Boolean) -> Unit)? = null

    /**
     * The var above already generates a JVM setter with this name and signature, so the function
     * is renamed to setCardAdListener on the JVM to avoid a clash.
     */
    @JvmName("setCardAdListener")
    fun setCardAdCallback(callback: (Boolean) -> Unit) {
        cardAdCallback = callback
    }

    var isShowingCard = false

    private fun getFactory(): IDPWidgetFactory {
        return DPSdk.factory()
    }

    /**
     * Both SDKs are configured from the same asset file name. This must run before start and
     * before any loader below.
     */
    fun init(application: Application) {
        val dpConfig: DPSdkConfig = DPSdkConfig.Builder().build()
        DPSdk.init(application, "csj_sdk_setting.json", dpConfig)

        // 初始化穿山甲小说 SDK
        val novConfig = NovSdkConfig.Builder()
            .build()
        NovSdk.init(application, "csj_sdk_setting.json", novConfig)
    }

    /**
     * Start is reported through callbacks that only log the outcome. Callers see the result later
     * through isStartSuccess in the loaders.
     */
    fun start() {
        // 启动 穿山甲短视频 SDK
        DPSdk.start { success, info ->
            if (success) {
                LogUtil.d("DPSdk 启动成功: $info")
            } else {
                LogUtil.e("DPSdk 启动失败: $info")
            }
        }

        // 启动 穿山甲小说 SDK
        NovSdk.start(object : NovSdk.StartListener {
            override fun onStartComplete(isSuccess: Boolean, message: String?, error: DJXError?) {
                if (isSuccess) {
                    LogUtil.d("NovSdk 启动成功: $message")
                } else {
                    val errorMsg = error?.msg ?: "未知错误"
                    LogUtil.e("NovSdk 启动失败: $message, 错误信息: $errorMsg")
                }
            }
        })
    }

    /**
     * Returns null when the video SDK has not started successfully. The caller must handle a
     * missing fragment.
     */
    fun loadVideoAd(): Fragment? {
        if (DPSdk.isStartSuccess) {
            LogUtil.d("穿山甲短视频初始化成功。。。。。")

            val drawParams: DPWidgetDrawParams? = DPWidgetDrawParams.obtain().adOffset(0)
                .drawContentType(1)
                .hideClose(false, null).listener(object : IDPDrawListener() {
                    override fun onDPRefreshFinish() {
                        Log.d(TAG, "onDPRefreshFinish")
                    }

                    // Each page change is one tick of the ad frequency counter.
                    override fun onDPPageChange(position: Int) {
                        Log.d(TAG, "onDPPageChange: $position")
                        Log.d(TAG, "onDPPageChange: $position")

                        // 获取 后台配置的 展示频次
                        val adverDataJson = SPUtils.getString("adverData")
                        try {
                            // With no saved ad data the frequency is 1, so every page change
                            // reports true.
                            val backendValue = if (adverDataJson.isNullOrEmpty()) {
                                1
                            } else {
                                // A missing key falls back to "1". A non-numeric value makes toInt
                                // throw, and the catch below then uses 1.
                                JSONObject(adverDataJson).optString("sp_xxl_times", "1")
                                    .toInt() // 默认值为 1
                            }

                            // 调用逻辑处理
                            loadAdBasedOnFrequency(backendValue)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // This also covers a saved frequency of 0: the failed call has already
                            // incremented the counter, and this call increments it again before
                            // resetting it.
                            loadAdBasedOnFrequency(1) // 解析失败时的默认频次
                        }

                    }

                    override fun onDPVideoPlay(map: Map<String, Any>) {
                        Log.d(TAG, "onDPVideoPlay")
                    }

                    override fun onDPVideoCompletion(map: Map<String, Any>) {
                        Log.d(TAG, "onDPVideoCompletion: ")
                    }

                    override fun onDPVideoOver(map: Map<String, Any>) {
                        Log.d(TAG, "onDPVideoOver")

                    }

                    override fun onDPClose() {
                        Log.d(TAG, "onDPClose")

                    }

                    override fun onDPRequestStart(map: Map<String, Any>?) {
                        Log.d(TAG, "onDPRequestStart")

                    }

                    override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
                        Log.d(TAG, "onDPRequestSuccess")
                    }

                    override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
                        Log.d(TAG, "onDPRequestFail")
                    }

                    override fun onDPClickAuthorName(map: Map<String, Any>) {
                        Log.d(TAG, "onDPClickAuthorName")

                    }

                    override fun onDPClickAvatar(map: Map<String, Any>) {
                        Log.d(TAG, "onDPClickAvatar")

                    }

                    override fun onDPClickComment(map: Map<String, Any>) {
                        Log.d(TAG, "onDPClickComment")

                    }

                    override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
                        Log.d(TAG, "onDPClickLike")

                    }

                    override fun onDPVideoPause(map: Map<String, Any>) {
                        Log.d(TAG, "onDPVideoPause")

                    }

                    override fun onDPVideoContinue(map: Map<String, Any>) {
                        Log.d(TAG, "onDPVideoContinue")

                    }

                    override fun onDPClickShare(map: Map<String, Any>?) {
                        Log.d(TAG, "onDPClickShare $map")

                    }

                    override fun onChannelTabChange(channel: Int) {
                        Log.d(TAG, "onChannelTabChange, is $channel")
                    }
                })


            // createDraw may give null, and the safe call then returns a null fragment.
            return getFactory().createDraw(drawParams)?.fragment

        } else {
            LogUtil.e("穿山甲短视频初始化失败。。。。。")
            return null
        }
    }

    /**
     * Returns null unless the novel SDK started successfully. The home screen uses the same reader
     * config, so books opened from it follow the same chapter lock rules.
     */
    fun loadNovelContent(): Fragment? {
        if (NovSdk.isStartSuccess) {
            LogUtil.d("穿山甲小说初始化成功。。。。。")

            return NovSdk.factory()?.createStoryHome(NovWidgetHomeParams(getNovelConfig()))?.fragment
        } else {
            LogUtil.e("穿山甲小说初始化失败。。。。。")
            return null
        }
    }

    /**
     * Holds the book most recently entered in a reader, loaded asynchronously in onEnter. Both the
     * lock check and the unlock update read it.
     */
    private var mCurrentReadNovel: NovelBean? = null


    /**
     * Opens a story directly with the shared reader config.
     */
    fun openReader(story: NovStory) {

        val params = NovWidgetReaderParams(story, getNovelConfig())
        NovSdk.factory()?.openReader(params)
    }

    var isShowCardAd = true

    private fun getNovelConfig(): NovReaderConfig {
        val config = NovReaderConfig()

        // Custom mode routes the unlock ad through onShowCustomAd below.
        config.rewardAdMode = NovReaderConfig.NovRewardAdMode.MODE_CUSTOM

        config.lockerInterceptor = object : INovLockerInterceptor {
            // When no book is loaded yet, or onEnter's coroutine has not finished, the limit is 2.
            // In that case chapter 3 is intercepted and chapter 2 is not. With unlockChapter 5,
            // chapter 6 is intercepted. A non-numeric chapterId makes toInt throw.
            override fun onInterceptPage(page: NovPage): Boolean {
                // 如果当前的章节超过了可以被解锁的章节 则展示自定义解锁弹窗
                val chapterId = page.chapterId.toInt()
                val currentBook = mCurrentReadNovel
                return chapterId > (currentBook?.unlockChapter ?: 2)
            }
        }
        config.unlockListener = object : INovUnlockListener {
            override fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage) {
                LogUtil.d(TAG,"onUnlockStart......")
            }

            override fun onUnlockEnd(
                isSuccess: Boolean,
                status: INovUnlockListener.UnlockErrorStatus?,
                storyInfo: NovStory?,
                pageInfo: NovPage?
            ) {
                LogUtil.d(TAG,"onUnlockEnd......")
                // Only a successful unlock that carries both story and page updates the record.
                if (isSuccess && storyInfo != null && pageInfo != null) {
                    //完成解锁 更新本地数据库的可阅读章节
                    if (storyInfo.id.toString() == mCurrentReadNovel?.novelId) {
                        mCurrentReadNovel?.unlockChapter = pageInfo.chapterId.toInt()
                        NovelDaoManager.update(mCurrentReadNovel!!)
                    }
                }
            }

            override fun onShowCustomAd(callback: INovUnlockListener.CustomAdCallback) {
                super.onShowCustomAd(callback)
                LogUtil.d(TAG,"onShowCustomAd......")
                // The cast throws if there is no top activity or if it is not a FragmentActivity.
                val topActivity = ActivityUtils.getTopActivity() as FragmentActivity

                // The SDK callback is told about exposure and reward only. On error it is just
                // logged and the callback gets no result.
                RewardAdSdk.getInstance(topActivity)
                    .loadAd(topActivity, "BuildConfig.adReward", SPUtils.getString("userId"), "",object :
                        RewardVideoListener() {
                        override fun onADExposed() {
                            super.onADExposed()
                            LogUtil.d(TAG,"onADExposed......")

                            callback.onShow("");
                        }

                        override fun onRewardArrived(json: String) {
                            super.onRewardArrived(json)
                            // Reporting a verified reward lets the reader go through with the
                            // unlock.
                            callback.onRewardVerify(NovRewardAdResult(true));
                        }

                        override fun onError(code: Int?, msg: String?) {
                            super.onError(code, msg)
                            LogUtil.d(TAG,"onError......$code  $msg")
                        }

                        // Closing the reward ad always chains an interstitial ad on the same
                        // activity.
                        override fun close() {
                            super.close()
                            InsertScreenAdSdk
                                .getInstance(topActivity)
                                .loadAndShowAd(topActivity, "BuildConfig.adDraw")
                        }

                    })
            }
        }

        config.readerListener = object : INovReaderListener {
            override fun onEnter(map: Map<String, Any>) {
                // 自行记录阅读记录
                val story = map["storyInfo"] as NovStory

                // Runs off the calling thread, so mCurrentReadNovel changes only after the lookup
                // or insert finishes. A book not yet stored gets a new NovelBean whose unlock
                // level comes from that class's default.
                CoroutineScopeUtil.launch {
                    // 从本地数据库查询当前入口的小说
                    mCurrentReadNovel =
                        NovelDaoManager.getNovelById(story.id.toString())
                    if (mCurrentReadNovel == null) {
                        mCurrentReadNovel = NovelBean(
                            novelId = story.id.toString()
                        )
                    }
                    // 写入本地数据库
                    NovelDaoManager.insert(mCurrentReadNovel!!)
                }
            }

            override fun onPageSelected(map: Map<String, Any>) {
            }

            // Returns true and an empty string when the chapter is open. Otherwise it returns
            // false and the first locked chapter as text. With unlockChapter 2, asking for chapter
            // 4 gives (false, "3"). The fallback of 2 matches the interceptor.
            override fun onChapterSelected(map: Map<String, Any>): Pair<Boolean, String> {
                // The cast throws if chapterId is absent or not a String, and toInt throws on
                // non-numeric text.
                val chapterId = map["chapterId"] as String
                val intChapterId = chapterId.toInt()

                val currentBook = mCurrentReadNovel

                // 获取当前小说可以解锁的章节数
                val unlockChapter = currentBook?.unlockChapter ?: 2

                if (intChapterId > unlockChapter) {
                    return (false to "${unlockChapter + 1}")
                }
                return (true to "")
            }

            override fun onExit(map: Map<String, Any>) {
            }

            override fun onBookEnd(map: Map<String, Any>) {
            }

            // False leaves back presses to the reader, so onBackPressed below is not relied on.
            override val isDelegateBackPressed: Boolean = false

            override fun onBackPressed(
                context: Activity,
                story: NovStory,
                callback: INovReaderListener.INovBackCallback
            ) {
            }
        }

        return config
    }

    /**
     * Requests page 1 with up to 999 entries. Errors reach the caller as null. If the service is
     * null, the safe call skips the request and the callback is never invoked.
     */
    fun loadHistory(callback: (List<NovStory>?) -> Unit) {
        val service = NovSdk.service()
        service?.getStoryHistory(1, 999, object : INovCallback<List<NovStory>> {
            override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                callback(data)
            }

            override fun onError(error: DJXError) {
                callback(null)
            }
        })
    }



    /**
     * Searches page 1 with up to 20 results. As with history, failures give null and a null
     * service means no callback at all.
     */
    fun searchNovel(words: String, callback: (List<NovStory>?) -> Unit) {
        val service = NovSdk.service()
        service?.searchStory(words, true, 1, 20, object : INovCallback<List<NovStory>> {
            override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                callback(data)
            }

            override fun onError(error: DJXError) {
                callback(null)
            }
        })
    }



}
