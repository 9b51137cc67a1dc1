/*
 * Hosts the main screen: a web page from BaseWebActivity, wrapped in native layers such as a side
 * drawer, floating reward and service icons, red envelope and video fragments, and native ad
 * slots. Drawer entries, floating icons and EventBus events are forwarded to the page as named JS
 * calls, mostly with empty or fixed arguments. Overridden base hooks turn native views and
 * fragments on or off from string flags, where only "true" or "1" mean on. The card ad slot is
 * throttled through shared mutable state (isCardNativeAdLoading, lastTime) read by
 * mVideoAdHandler. initViews must run first: it registers the receiver, builds the floating views
 * and wires the ad callbacks that later hooks and onDestroy depend on.
 */
package com.quabelio.qckj

import android.annotation.SuppressLint
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import cn.shuzilm.core.Main
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.common.event.WxLoginCallbackBean
import com.common.event.WxPayLoginCallbackBean
import com.common.ext.click
import com.common.ext.getDp
import com.common.ext.show
import com.common.ext.showLoading
import com.common.ext.showToast
import com.common.utils.ImageLoaderUtil
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.ad.short_video.CsjContentSDK
import com.quabelio.qckj.ad.short_video.KsVideoContentSDK
import com.quabelio.qckj.api.HttpUtil
import com.quabelio.qckj.bean.GoBagWithdrawalMoney
import com.quabelio.qckj.bean.LoginSuccessBean
import com.quabelio.qckj.bean.TabDateBean
import com.quabelio.qckj.bean.UpdateBean
import com.quabelio.qckj.databinding.ActivityMainBinding
import com.quabelio.qckj.djx.event.EventBusCocos
import com.quabelio.qckj.djx.event.MessageEventBus
import com.quabelio.qckj.fragment.HeVideoFragment
import com.quabelio.qckj.fragment.HomeFragment
import com.quabelio.qckj.fragment.RedEnvelopeFragment
import com.quabelio.qckj.fragment.VideoFragment
import com.quabelio.qckj.pop.PopAnnouncement
import com.quabelio.qckj.pop.UpdateDialog
import com.quabelio.qckj.receiver.AppInstallReceiver
import com.quabelio.qckj.utils.AdManager
import com.quabelio.qckj.utils.MyNotificationService
import com.quabelio.qckj.utils.SoundPoolMgr
import com.quabelio.qckj.utils.WxUtils
import com.quabelio.qckj.widget.BouncingUtil
import com.gyf.immersionbar.ImmersionBar
import com.yechaoa.materialdesign.widget.BaseFloatView
import com.yechaoa.materialdesign.widget.IconFloatView
import com.yechaoa.materialdesign.widget.ProgressFloatView
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Supplies the base class with its layout, web container, banner container and page URL through
 * the overrides below, and reacts to the base's show, hide, reward and update hooks by changing
 * native views on this screen.
 */
class MainActivity : BaseWebActivity<ActivityMainBinding>() {

    /**
     * Time of the last back press that showed the exit toast; onBackPressed compares against it to
     * detect a second press within 3000 ms.
     */
    private var mBackTime = 0L
    /**
     * Created in initRewardPop around ivRewardRedAnimat; showRewardRedAnimateView starts and stops
     * it, and onDestroy stops it.
     */
    var bouncingUtil: BouncingUtil? = null
    private lateinit var appInstallReceiver: AppInstallReceiver
    /**
     * True while a card ad request is in flight; mVideoAdHandler drops messages while it is set,
     * and it is cleared by the ad listener or by the 5000 ms timer, whichever runs first.
     */
    var isCardNativeAdLoading = false
    /**
     * Start time of the last card ad load accepted by mVideoAdHandler, used to drop requests that
     * arrive less than 1000 ms later.
     */
    var lastTime = 0L
    /**
     * Fragments are created lazily the first time their section is shown and then kept, so later
     * show and hide calls reuse the same instance.
     */
    private var mHeVideoFragment: HeVideoFragment? = null
    private var mVideoFragment: VideoFragment? = null
    private var mHomeFragment: HomeFragment? = null
    private var mRedEnvelopeFragment: RedEnvelopeFragment? = null
    private var mProgressFloatView: ProgressFloatView? = null // 金币跳动功能 管理类
    private var mKfIconFloatView: IconFloatView? = null // 客服浮动功能 管理类
    private var mKtIconFloatView: IconFloatView? = null // 课堂浮动功能 管理类
    private var mCacheFloatView: IconFloatView? = null // 清理浮动功能 管理类
    private var isFirst: Boolean = true
    /**
     * Lazily created on first use, which is the first WxPayLoginCallbackBean event.
     */
    private val mWxUtils by lazy {
        WxUtils()
    }
    private val mKsVideoFragment by lazy {
        KsVideoContentSDK.createKSSceneFragment("YOUR_KS_POS_ID")
    }

    /**
     * The view groups returned here and by getBannerLayout are taken from the binding, so they are
     * only valid once the binding exists.
     */
    override fun getWebLayout(): ViewGroup {
        return mBinding.rlWeb
    }

    override fun getBannerLayout(): ViewGroup {
        return mBinding.llAd
    }

    override fun getLayoutID(): Int =
        R.layout.activity_main

    override fun isUseEventBus(): Boolean {
        return true
    }

    /**
     * Appends System.currentTimeMillis() after the fragment marker, so every call returns a
     * different URL string.
     */
    override fun getWebUrl(): String {
        return "https://web.example/yjq/yycycs/#?time=" + System.currentTimeMillis()
    }

    override fun initData() {
    }

    /**
     * super.initViews runs first so that mBinding and the base web setup exist before any view
     * below is touched.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The shared sound pool created on the next line is the one released in onDestroy.
        ThirdAdSdk.requestPermission(this)

        // 初始化音效播放池
        SoundPoolMgr.getInstance(this)
        CsjContentSDK.start()

        appInstallReceiver = AppInstallReceiver()
        // Package broadcasts carry their package name as URI data, so the filter needs the
        // "package" data scheme, or it matches no ACTION_PACKAGE_ADDED intent.
        val intentFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addDataScheme("package")
        // This registration is undone in onDestroy; onDestroy therefore assumes this line has run.
        registerReceiver(appInstallReceiver, intentFilter)

        requestTabDate()
        initRewardPop()

        // Bottom padding equal to the navigation bar height keeps the root content above the
        // system navigation bar.
        mBinding.rlRoot.setPadding(0, 0, 0, ImmersionBar.getNavigationBarHeight(this))
        // startService can throw, for example IllegalStateException when the app is not allowed to
        // start a background service; the failure is only logged and setup continues.
        try {
            startService(Intent(this, MyNotificationService::class.java))
        } catch (e: Exception) {
            Log.e("tag", "MyNotificationService", e)
        }

        mBinding.llButton.visibility = View.GONE
        // Main.getOpenAnmsID delivers its result through the lambda, which only logs it.
        mBinding.btnToken.click {
            Main.getOpenAnmsID(this) { oaid -> LogUtil.d("oaid  ==== $oaid") }
        }
        mBinding.btnReport.click {
            Main.click()
        }
        mBinding.ivGoldNumCash.click {
            goWithdrawMoney()
        }

        // Each of the two video SDKs reports its card ad slot the same way: false clears and hides
        // the slot, true queues one load request on mVideoAdHandler.
        KsVideoContentSDK.setCardAdCallback { isShow ->
            mBinding.cardAdLayout.visibility = View.VISIBLE
            if (!isShow) {
                closeVideoNativeAd()
                return@setCardAdCallback
            }
            // Pending messages are removed before sending, so a burst of callbacks leaves at most
            // one queued load request.
            mVideoAdHandler.removeCallbacksAndMessages(null)
            mVideoAdHandler.sendEmptyMessage(1)
        }
        CsjContentSDK.setCardAdCallback { isShow ->
            mBinding.cardAdLayout.visibility = View.VISIBLE
            if (!isShow) {
                closeVideoNativeAd()
                return@setCardAdCallback
            }
            mVideoAdHandler.removeCallbacksAndMessages(null)
            mVideoAdHandler.sendEmptyMessage(1)
        }

        // Registers the drawer with the base class; every drawer entry below calls a named page
        // function and then closes the drawer.
        setDrawer(mBinding.drawLayout)


        //加群
        mBinding.jiaqun.setOnClickListener {
            // The drawer entries call AdManager's callJs, not this activity's own callJs used
            // elsewhere.
            AdManager.getInstance().callJs("joinGroup")
            mBinding.drawLayout.close()
        }
        //课堂
        mBinding.ketang.setOnClickListener {
            AdManager.getInstance().callJs("openClassroom")
            mBinding.drawLayout.close()
        }
        //客服
        mBinding.customer.setOnClickListener {
            AdManager.getInstance().callJs("openCustomerService")
            mBinding.drawLayout.close()
        }
        //权益
        mBinding.invite.setOnClickListener {
            AdManager.getInstance().callJs("toEquity")
            mBinding.drawLayout.close()
        }
        //兑换
        mBinding.duihuan.setOnClickListener {
            AdManager.getInstance().callJs("toExchange")
            mBinding.drawLayout.close()
        }
        //金币中心
        mBinding.jinbi.setOnClickListener {
            AdManager.getInstance().callJs("goWithdrawMoney")
            mBinding.drawLayout.close()
        }
        //福袋
        mBinding.fudai.setOnClickListener {
            AdManager.getInstance().callJs("goBagWithdrawalMoney")
            mBinding.drawLayout.close()
        }
        //明细
        mBinding.mingxi.setOnClickListener {
            AdManager.getInstance().callJs("toProfit")
            mBinding.drawLayout.close()
        }
        //招聘
        mBinding.zhaopin.setOnClickListener {
            AdManager.getInstance().callJs("toRecruit")
            mBinding.drawLayout.close()
        }
        //商务
        mBinding.shangwu.setOnClickListener {
            AdManager.getInstance().callJs("toCooperate")
            mBinding.drawLayout.close()
        }
        //协议
        mBinding.xieyi.setOnClickListener {
            // The agreement and policy entries share one page function and are told apart only by
            // the "1" or "2" argument.
            AdManager.getInstance().callJs("toRichtext","1")
            mBinding.drawLayout.close()
        }
        //政策
        mBinding.zhengce.setOnClickListener {
            AdManager.getInstance().callJs("toRichtext","2")
            mBinding.drawLayout.close()
        }
        //反馈
        mBinding.feedback.setOnClickListener {
            AdManager.getInstance().callJs("toFeedback")
            mBinding.drawLayout.close()
        }



    }

    /**
     * Errors from clearing or hiding the slot are swallowed so that ad callbacks can call this at
     * any time.
     */
    private fun closeVideoNativeAd() {
        try {
            mBinding.cardAdLayout.removeAllViews()
            mBinding.cardAdLayout.visibility = View.GONE
        } catch (t: Throwable) {
        }
    }

    /**
     * Main-looper handler used only for the delayed reset of isCardNativeAdLoading.
     */
    var cardNativeAdHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Handles any message by loading one card ad into cardAdLayout, after two gates: a request
     * already in flight, or one accepted less than 1000 ms ago, drops it. Example: loads accepted
     * at t=0; a message at t=600 is dropped by the flag; if the ad fails at t=700 the flag clears
     * but a message at t=900 is still dropped by the 1000 ms gap; one at t=1200 loads.
     */
    @SuppressLint("HandlerLeak")
    private val mVideoAdHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            LogUtil.e("isCardNativeAdLoading>>$isCardNativeAdLoading,间隔：${System.currentTimeMillis() - lastTime}")
            if (isCardNativeAdLoading) {
                return
            }
            if (System.currentTimeMillis() - lastTime < 1000L) {
                return
            }
            // lastTime and the flag are set before loading, so messages handled while loadAd runs
            // are already dropped.
            lastTime = System.currentTimeMillis()
            isCardNativeAdLoading = true

            // Old ad views are removed before the new load so that only one card ad is in the
            // slot.
            mBinding.cardAdLayout.removeAllViews()
            val cardAdLayout = mBinding.cardAdLayout
            cardAdLayout.visibility = View.VISIBLE
            // Safety reset: if no listener callback arrives, the flag clears after 5000 ms anyway;
            // this timer is not cancelled when a callback clears it earlier.
            cardNativeAdHandler.postDelayed({
                isCardNativeAdLoading = false
            }, 5000)
            // The ad is requested at 240 by 200 in getDp units; any error or close clears the flag
            // and hides the slot.
            mNativeAdLoader.loadAd(
                this@MainActivity,
                "BuildConfig.adNative", cardAdLayout,
                240.getDp(),
                200.getDp(),
                object : NativeAdListener() {
                    override fun onRewardArrived(json: String) {
                        super.onRewardArrived(json)
                        isCardNativeAdLoading = false
                    }

                    override fun onError(code: Int?, msg: String?) {
                        super.onError(code, msg)
                        isCardNativeAdLoading = false
                        LogUtil.e("卡片广告----->>>>>onError code=$code  msg= $msg")
                        closeVideoNativeAd()
                    }

                    override fun close() {
                        super.close()
                        isCardNativeAdLoading = false
                        LogUtil.e("卡片广告----->>>>>close")
                        closeVideoNativeAd()
                    }
                })
        }
    }

    /**
     * Fetches the tab list and stores only each entry's open_type, in list order, under
     * "tab_titles"; a non-200 code, a parse error or a request failure writes nothing.
     */
    private fun requestTabDate() {
        val map: MutableMap<String, String> = HashMap()
        HttpUtil.getInstance(this)
            .doGetParameter(
                "https://web.example/api/poster/getlist?site_id=3",
                map,
                object : HttpUtil.OkHttpCallBackListener {
                    override fun success(result: String) {
                        try {
                            // Parse errors and missing fields, for example a null data or list,
                            // throw inside this try and are ignored.
                            val bean: TabDateBean = GsonUtils.fromJson(
                                result,
                                TabDateBean::class.java
                            )
                            if (bean.code == 200) {
                                SPUtils.putTabTitles("tab_titles",
                                    bean.data.list.map {
                                        it.open_type
                                    }
                                )

                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun failure(e: Exception) {

                    }
                })
    }


    /**
     * isShow is compared as text, so only exactly "true" shows the section; json is read only when
     * the fragment is first created, and later calls with other json reuse the existing fragment.
     */
    override fun setShowRedEnvelope(isShow: String, json: String) {
        super.setShowRedEnvelope(isShow, json)
        Log.e("tag", "switchRedEnvelope>>> $isShow $json")
        mBinding.rlRedEnvelope.visibility = if (isShow == "true") View.VISIBLE else View.GONE
        // A hide request never creates the fragment, so hiding before the first show leaves
        // mRedEnvelopeFragment null and skips the let block.
        if (mBinding.rlRedEnvelope.visibility == View.VISIBLE && mRedEnvelopeFragment == null) {
            mRedEnvelopeFragment = RedEnvelopeFragment.newInstance(json)
        }

        // Fragment cases: not added and hide does nothing; added and hide hides it; not added and
        // show adds it into layoutFragmentRedEnvelope; added and show shows it only if hidden.
        var transaction = supportFragmentManager.beginTransaction()

        mRedEnvelopeFragment?.let {
            if (!it.isAdded && isShow != "true") return@let
            if (it.isAdded && isShow != "true") {
                // commitAllowingStateLoss lets the change go through after the activity state is
                // saved, at the cost of losing it if the activity is later restored.
                transaction.hide(it).commitAllowingStateLoss()
                return@let
            }
            if (!it.isAdded && isShow == "true") {
                transaction.add(R.id.layoutFragmentRedEnvelope, it).commitAllowingStateLoss()
            }
            if (it.isAdded && isShow == "true") {
                if (it.isHidden) {
                    transaction.show(it).commitAllowingStateLoss()
                } else {
                }
            }
            if (it.isAdded) {
                if (isShow == "true") {
                } else {
                }
            }
        }
    }

    /*
        * 设置显示隐藏视频页
        * isShow  true ：显示    false ： 隐藏
        * */
    override fun setShowHeVideo(isShow: String, json: String) {
        // Same show and hide cases as setShowRedEnvelope, but for VideoFragment; it shares rlDj
        // and layoutFragmentDj with setShowVideo, and each method only hides or shows its own
        // fragment.
        super.setShowHeVideo(isShow, json)
        mBinding.rlDj.visibility = if (isShow == "true") View.VISIBLE else View.GONE
        if (mBinding.rlDj.visibility == View.VISIBLE && mVideoFragment == null) {
            mVideoFragment = VideoFragment()
        }

        // A new transaction is started on every call even when no case applies; it is only
        // committed in the add, hide and show branches.
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        mVideoFragment?.let {
            if (!it.isAdded && isShow != "true") return@let
            if (it.isAdded && isShow != "true") {
                transaction.hide(it).commitAllowingStateLoss()
                return@let
            }
            if (!it.isAdded && isShow == "true") {
                transaction.add(R.id.layoutFragmentDj, it).commitAllowingStateLoss()
            }
            if (it.isAdded && isShow == "true") {
                if (it.isHidden) {
                    transaction.show(it).commitAllowingStateLoss()
                } else {
                }
            }
        }

    }

    /*
     * 设置卡片广告布局显示隐藏
     * */
    override fun switchShortBall(visible: String?) {
        // Only "1" makes the card ad slot visible; any other value, null included, makes it
        // INVISIBLE, which keeps its space in the layout.
        Log.e("tag", "返回： $visible")
        // runOnUiThread makes the change on the UI thread whichever thread calls this.
        runOnUiThread {
            mBinding.cardAdLayout?.visibility =
                if (visible == "1") View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * One flag drives all floating icons: "1" shows the progress, customer service and classroom
     * icons, any other value hides them, while the clean icon stays visible either way.
     */
    override fun switchPopBall(visible: String?) {
        Log.e("tag", "返回： $visible")
        runOnUiThread {
            mProgressFloatView?.visibility =
                if (visible == "1") View.VISIBLE else View.INVISIBLE // 设置是否显示 冒泡 倒计时领金币
            mKfIconFloatView?.visibility =
                if (visible == "1") View.VISIBLE else View.INVISIBLE // 设置是否显示 客服
            mKtIconFloatView?.visibility =
                if (visible == "1") View.VISIBLE else View.INVISIBLE // 设置是否显示 课堂
            mCacheFloatView?.visibility =
                if (visible == "1") View.VISIBLE else View.VISIBLE // 清理按钮始终显示
            // Only resumes the progress animation when the bubble ended up visible, so a hide
            // request leaves it paused where it was.
            if (mProgressFloatView?.visibility == View.VISIBLE) {
                mProgressFloatView?.resumeAnimator() // 恢复冒泡定时领金币的进度
            }
        }
    }

    /**
     * The pause, resume and restart hooks forward to the progress bubble on the UI thread and do
     * nothing if initRewardPop has not created it.
     */
    override fun pauseRewardProgress() {
        super.pauseRewardProgress()
        runOnUiThread {
            mProgressFloatView?.pauseAnimator() // 暂停时间进度
        }
    }


    override fun resumeRewardProgress() {
        super.resumeRewardProgress()
        runOnUiThread {
            mProgressFloatView?.resumeAnimator() // 恢复时间进度
        }
    }

    override fun restartRewardProgress() {
        super.restartRewardProgress()
        runOnUiThread {
            mProgressFloatView?.restartProgress() // 重新开始时间进度
        }
    }

    /**
     * Runs the completion action again only when the bubble's progress has finished; a null view
     * makes the comparison false, so nothing runs.
     */
    override fun resetDelayRewardDialog() {
        super.resetDelayRewardDialog()
        runOnUiThread {
            if (mProgressFloatView?.isProgressComplete() == true) {
                runDelayedShowRewardDialog()
            }
        }
    }

    /**
     * "1" shows rlEarnMoney and loads a native ad into informationAd; any other value hides the
     * section and clears the ad views.
     */
    override fun enableInformationView(isVisible: String?) {
        LogUtil.d("enableInformationView>>>>>>$isVisible")
        if (isVisible == "1") {
            mBinding.rlEarnMoney.visibility = View.VISIBLE
            mNativeAdLoader.loadAd(
                this@MainActivity,
                "BuildConfig.adNative",
                mBinding.informationAd,
                listener = object : NativeAdListener() {
                    // The reward payload is passed to the page with extra_ad_num set to 1.
                    // Example: a payload with keys a and b reaches set_information_Ad with keys a,
                    // b and extra_ad_num:1. A payload that fastjson cannot parse is dropped.
                    override fun onRewardArrived(json: String) {
                        super.onRewardArrived(json)
                        Log.e("tag", "领金币 onRewardArrived=   $json")
                        try {
                            val jsonObject = JSON.parseObject(json)
                            jsonObject.put("extra_ad_num", 1)
                            callJs("set_information_Ad", jsonObject.toString())

                        } catch (e: Exception) {
                        }
                    }

                    override fun onError(code: Int?, msg: String?) {
                        super.onError(code, msg)
                        Log.e("tag", "领金币 onError=   $msg")
                    }
                })
        } else {
            mBinding.rlEarnMoney.visibility = View.GONE
            mBinding.informationAd.removeAllViews()
        }
    }

    /**
     * Takes a Boolean rather than a string flag, and also drives the bouncing red packet through
     * showRewardRedAnimateView with "1" or "0".
     */
    override fun setShowVideo(isShow: Boolean) {
        super.setShowVideo(isShow)
        mBinding.rlDj.visibility = if (isShow) View.VISIBLE else View.GONE
        showRewardRedAnimateView(if (isShow) "1" else "0")
        // Showing this section hides an open red envelope page; the empty json is never used,
        // because a hide request does not create the fragment.
        if (mBinding.rlDj.visibility == View.VISIBLE && mBinding.rlRedEnvelope.visibility == View.VISIBLE) {
            setShowRedEnvelope("false", "") // 短剧页展示时隐藏红包页
        }
        // HomeFragment uses the same add, hide and show cases as the other fragment methods, in
        // layoutFragmentDj.
        if (mBinding.rlDj.visibility == View.VISIBLE && mHomeFragment == null) {
            mHomeFragment = HomeFragment()
            Log.d("HomeFragment......", "HomeFragment: ............")
        }

        var transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        mHomeFragment?.let {
            if (!it.isAdded && !isShow) return@let
            if (it.isAdded && !isShow) {
                transaction.hide(it).commitAllowingStateLoss()
                return@let
            }
            if (!it.isAdded && isShow) {
                Log.d("HomeFragment......", "HomeFragment: ......isAdded......")
                transaction.add(R.id.layoutFragmentDj, it).commitAllowingStateLoss()
            }
            if (it.isAdded && isShow) {
                if (it.isHidden) {
                    transaction.show(it).commitAllowingStateLoss()
                } else {
                }
            }
        }
    }

    /**
     * Shows the update dialog only when the remote version from andior.key is strictly newer than
     * the installed version name.
     */
    override fun updateNewVersion(json: String?) {
        super.updateNewVersion(json)
        LogUtil.d("updateVersion------>>$json")
        try {
            val bean: UpdateBean? = GsonUtils.fromJson(json, UpdateBean::class.java)
            val updateVersion = bean?.andior?.key
            // A null payload, null andior or an empty key returns here without a dialog.
            if (TextUtils.isEmpty(updateVersion)) return
            val localVersion = AppUtils.getAppVersionName()
            // Versions are compared part by part as integers, a missing part counting as 0.
            // Example: local "1.2.10" and remote "1.3.0" differ first in 3 > 2, which shows the
            // dialog. A non-numeric part makes toInt throw, which the catch swallows, so no dialog
            // appears.
            val nowVersion = localVersion.split(".").map { it.toInt() }
            val version = updateVersion!!.split(".").map { it.toInt() }
            LogUtil.d("nowVersion  $nowVersion   updateVersion:$version ")
            // Example: remote "1.2" against local "1.2.0" gives differences 0, 0, 0, so diff is 0
            // and no dialog; remote "1.9" against local "2.0" gives -1 first, so no dialog either.
            val diff = (0 until maxOf(version.size, nowVersion.size))
                .map { version.getOrElse(it) { 0 } - nowVersion.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0
            if (diff > 0) {
                showUpdateDialog(bean!!)
            }
        } catch (e: Throwable) {
        }
    }

    /*
    * 提示 更新弹框
    * */
    private fun showUpdateDialog(bean: UpdateBean) {
        showLoading(UpdateDialog(this, bean), this)
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, and the login code is passed to the page
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxLoginCallback(bean: WxLoginCallbackBean) {
        callJs("wx_login_callback", bean.code)
    }

    /**
     * With no threadMode, EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    fun onEventMainThread(bean: WxPayLoginCallbackBean) {
        LogUtil.e("onEventMainThread-code>>" + bean.code)
        // The code is exchanged through mWxUtils; only a non-null result is passed to the page, so
        // a failed lookup sends nothing.
        mWxUtils.getUserInfo(bean.code) {
            LogUtil.d("wechat result $it")
            if (it != null) {
                callJs("getAppOpenidcallback", it.toString())
            }
        }
    }

    /*
    * 更新用户信息
    * */
    override fun updateUserInfo(json: String?) {
        super.updateUserInfo(json)
        try {
            // The user block is shown first and hidden again in the catch if parsing or any field
            // access throws, for example when json is null.
            mBinding.layoutUser.visibility = View.VISIBLE
            val bean = GsonUtils.fromJson(json, LoginSuccessBean::class.java)
            ImageLoaderUtil.loadAvatar(mBinding.imgAvatar, bean.headimg)
            mBinding.tvName.text = bean.nickname // 用户名
            mBinding.tvCode.text = "用户Id:${bean.id}" // 用户Id
            mBinding.tvGoldNum.text = bean.coins.toString() // 金币
            mBinding.nickName.text = bean.nickname // 用户名
            ImageLoaderUtil.loadAvatar(mBinding.titleImg, bean.headimg)
            mBinding.nameId.text = "用户Id:P${bean.id}" // 用户Id
            // A null or blank tjr_id shows the fixed no-master label instead of an ID.
            mBinding.jrdName.text = if (bean?.tjr_id.isNullOrBlank()) "师傅ID:无师傅" else "师傅ID:${bean.tjr_id}" // 师傅码
            // The parsed bean is re-posted on the default EventBus, so other subscribers get the
            // user data after the views are filled.
            EventBus.getDefault().post(bean)
        } catch (t: Throwable) {
            mBinding.layoutUser.visibility = View.GONE
        }
    }

    override fun showAnnouncementDialog(json: String) {
        super.showAnnouncementDialog(json)
        show(PopAnnouncement(json, this), this)
    }


    fun switchshorplay(isShow: String) {
        LogUtil.d("switchshorplay>>>")
    }


    /**
     * EventBus picks among the three onMessageEvent overloads by the event's class, so each event
     * type reaches only its own handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEventBus) {
        goWithdrawMoney()
    }

    /** 红包页的福袋提现，同抽屉的福袋入口 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GoBagWithdrawalMoney) {
        callJs("goBagWithdrawalMoney", "")
    }

    /**
     * Each EventBusCocos event calls the page's cocosCallback with an empty argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusCocos) {
        Log.e("tag", "EventBusCocos>>>>>")
        callJs("cocosCallback", "")
    }

    /**
     * Builds the reward visuals once from initViews: the bouncing and randomly placed red packet
     * icons, the progress bubble and three icon floats, all hidden until the page asks for them.
     */
    private fun initRewardPop() {
        // 跳动动画
        ImageLoaderUtil.loadImage(R.drawable.icon_pop_red_random, mBinding.ivRewardRedAnimat)
        bouncingUtil = BouncingUtil(mBinding.ivRewardRedAnimat, mBinding.rlBonce)
        ImageLoaderUtil.loadImage(R.drawable.icon_pop_red_random, mBinding.ivRedEnvelopeRandom)
        // Positioned in a post so that it runs after the view is attached; Random.nextInt(from,
        // until) needs until greater than from, so the screen must be wider than 170 and taller
        // than 280 in getDp units.
        mBinding.ivRewardRedRandom.post {
            val minX = 60.getDp()
            val maxX = ScreenUtils.getScreenWidth() - 110.getDp()
            val minY = 140.getDp()
            val maxY = ScreenUtils.getScreenHeight() - 140.getDp()
            // x falls in [60, screenWidth minus 110) and y in [140, screenHeight minus 140), both
            // in getDp units, so the icon keeps clear of the screen edges.
            mBinding.ivRewardRedRandom.x = Random.nextInt(minX, maxX).toFloat()
            mBinding.ivRewardRedRandom.y = Random.nextInt(minY, maxY).toFloat()
        }

        // 定时领取红包 冒泡进度条
        mProgressFloatView =
            ProgressFloatView(this).apply {
                x = 13.getDp() * 1f
                y = 110.getDp() * 1f
                setOnFloatClickListener(object : BaseFloatView.OnFloatClickListener {
                    override fun onClick(view: View) {
                        AdManager.getInstance().callJs("openLang", "")
                    }
                })
                // When the bubble's progress completes it calls runDelayedShowRewardDialog, which
                // only logs.
                setProcessComplete { runDelayedShowRewardDialog() }
                // Starts INVISIBLE; switchPopBall with "1" is what shows it and resumes its
                // animation.
                visibility = View.INVISIBLE
            }


        // 课堂 浮动功能 管理类
        mKtIconFloatView = IconFloatView(this, mBinding.layoutTop, R.mipmap.icon_classroom).apply {
            // Right-aligned: x is the screen width minus 60 in getDp units, the same as the
            // customer service and clean icons, which are stacked by y at 50, 120 and 300.
            x = ScreenUtils.getScreenWidth() - 60.getDp() * 1f // 设置x坐标
            y = 50.getDp() * 1f // 设置y坐标
            // 默认隐藏
            visibility = View.INVISIBLE
            setOnFloatClickListener(object : BaseFloatView.OnFloatClickListener {
                override fun onClick(view: View) {
                    LogUtil.d("跳转课堂页面>>>>>>>>>>>>")
                }
            })
        }

        // 客服 浮动功能 管理类
        mKfIconFloatView = IconFloatView(this, mBinding.layoutTop, R.mipmap.icon_custom_service)
            .apply {
                x = ScreenUtils.getScreenWidth() - 60.getDp() * 1f // 设置x坐标
                y = 120.getDp() * 1f // 设置y坐标
                // 默认隐藏
                visibility = View.INVISIBLE
                setOnFloatClickListener(object : BaseFloatView.OnFloatClickListener {
                    override fun onClick(view: View) {
                        LogUtil.d("跳转客服页面>>>>>>>>>>>>")
                        callJs("openCustomerService", "")
                    }
                })
            }

        // 清理 浮动功能 管理类
        mCacheFloatView = IconFloatView(this, mBinding.layoutTop, R.mipmap.icon_clean_catch).apply {
            x = ScreenUtils.getScreenWidth() - 60.getDp() * 1f // 设置x坐标
            y = 300.getDp() * 1f // 设置y坐标
            // 默认隐藏
            visibility = View.INVISIBLE
            setOnFloatClickListener(object : BaseFloatView.OnFloatClickListener {
                override fun onClick(view: View) {
                    showCacheDialog()
                }
            })
        }

        // Only the progress bubble is added to layoutTop here; the icon floats receive layoutTop
        // through their constructors.
        mBinding.layoutTop.addView(mProgressFloatView)

        // All five red packet icons share one handler, so a tap on any of them has the same
        // effect.
        mBinding.ivRewardRedFix.click { showRedDialog() }
        mBinding.ivRewardRedRandom.click { showRedDialog() }
        mBinding.ivRewardRedAnimat.click { showRedDialog() }
        mBinding.ivRedEnvelopeFix.click { showRedDialog() }
        mBinding.ivRedEnvelopeRandom.click { showRedDialog() }

        mBinding.ivZhuanpan.click { callJs("toWheel", "") }
        mBinding.xt1.click { callJs("openClassroom", "") }
        mBinding.kf1.click { callJs("openCustomerService", "") }
        mBinding.hc1.click { showCacheDialog() }
    }

    /**
     * 冒泡进度完成时回调，目前只记录日志
     */
    private fun runDelayedShowRewardDialog() {
        LogUtil.d("添加定时展示红包弹窗")
    }

    /**
     * 冒泡进度条可见时通知页面领取红包
     */
    fun showRedDialog(isAuto: Boolean = false) {
        // Taps only reach the page while the progress bubble is visible; otherwise they do
        // nothing.
        if (mProgressFloatView?.visibility == View.VISIBLE) {
            // 领取金币
            callJs("onRedEnvelope", "")
            LogUtil.d("移除定时展示红包弹窗")
        }
    }

    /**
     * Collects package names from usage stats over the last 5 minutes, 300000 ms; without usage
     * access the query can return nothing.
     */
    fun getRecentlyUsedApps(context: Context): List<String> {
        val recentlyUsedApps = mutableListOf<String>()
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val endTime = System.currentTimeMillis()
        val startTime = endTime - 1000 * 60 * 5// 设置查询时间范围（最近五分钟）

        // INTERVAL_DAILY returns day buckets that overlap the range, and the names are not
        // de-duplicated, so one package can appear more than once.
        val usageStatsList =
            usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime)

        usageStatsList?.forEach { usageStats ->
            val packageName = usageStats.packageName
            recentlyUsedApps.add(packageName)
        }

        return recentlyUsedApps
    }


    /**
     * Back is offered in order to the short video page, then to the web view's history, and only
     * then used for the double-press exit.
     */
    override fun onBackPressed() {
        // The video SDK is only asked while rlKsVideo is visible; if it returns false, handling
        // falls through to the web view.
        if (mBinding.rlKsVideo.visibility == View.VISIBLE) {
            if (KsVideoContentSDK.onBackPressed()) {
                // 由短剧页面处理返回
                return
            }
        }
        if (mAgentWeb?.back() == true) {
            // 活动页优先处理back。
        } else {
            // Example: a press at t=0 shows the toast, a second at t=2500 finishes all activities;
            // a second at t=3500 only shows the toast again and restarts the window.
            if (System.currentTimeMillis() - mBackTime < 3000) {
                ActivityUtils.finishAllActivities()
            } else {
                showToast("再按一次退出程序")
                mBackTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Pairs with registerReceiver in initViews, stops the red packet's bouncing and releases the
     * shared sound pool. All run after super.onDestroy.
     */
    override fun onDestroy() {
        // appInstallReceiver is lateinit, so reaching the unregister call without initViews having
        // run throws.
        super.onDestroy()
        // 取消广播
        unregisterReceiver(appInstallReceiver)
        // Stopping the bounce and releasing the pool after the receiver is gone ends the work
        // started in initRewardPop and initViews.
        bouncingUtil?.stopAnim()
        SoundPoolMgr.getInstance(this@MainActivity).release()
    }


    /**
     * Only "1" shows the icon and starts its bouncing. Any other value, including null, stops it
     * and removes it from layout with GONE.
     */
    override fun showRewardRedAnimateView(isVisible: String?) {
        mBinding.ivRewardRedAnimat.visibility = if (isVisible == "1") View.VISIBLE else View.GONE
        if (isVisible == "1") bouncingUtil?.startAnim() else bouncingUtil?.stopAnim()
    }

}
