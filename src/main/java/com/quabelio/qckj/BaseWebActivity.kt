package com.quabelio.qckj

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import com.common.BaseAppActivity
import com.common.utils.SPUtils
import com.google.gson.Gson
import com.quabelio.qckj.ad.BannerAdSdk
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.bean.LoginSuccessBean
import com.quabelio.qckj.pop.luckyBagPop
import com.quabelio.qckj.pop.open
import com.quabelio.qckj.pop.rewardCoinsPop
import com.quabelio.qckj.utils.AdManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * H5 shell: loads getWebUrl() into getWebLayout(); the page calls the hooks below through the
 * "android" JavaScript object and the app calls the page back through callJs.
 */
abstract class BaseWebActivity<VB : ViewDataBinding> : BaseAppActivity<VB>(), AdManager.JsPage {

    var mAgentWeb: AgentWeb? = null
    val mNativeAdLoader by lazy { NativeAdSdk.getInstance(this) }
    private var mDrawer: DrawerLayout? = null
    private val mRewardCoinsPop by lazy { rewardCoinsPop(this) }
    private val mLuckyBagPop by lazy { luckyBagPop(this) }

    abstract fun getWebLayout(): ViewGroup
    abstract fun getBannerLayout(): ViewGroup
    abstract fun getWebUrl(): String
    abstract fun isUseEvenBus(): Boolean

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(savedInstanceState: Bundle?) {
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(JsBridge(), "android")
        getWebLayout().addView(webView, ViewGroup.LayoutParams(-1, -1))
        mAgentWeb = AgentWeb(webView)
        AdManager.getInstance().register(this)
        if (isUseEvenBus()) EventBus.getDefault().register(this)
        webView.loadUrl(getWebUrl())
        BannerAdSdk(this).loadAd(this, "BuildConfig.adBanner", getBannerLayout())
    }

    override fun onDestroy() {
        if (isUseEvenBus()) EventBus.getDefault().unregister(this)
        AdManager.getInstance().unregister(this)
        mAgentWeb?.webView?.destroy()
        super.onDestroy()
    }

    /** Calls the page's function [name] with one string argument. */
    override fun callJs(name: String, arg: String) {
        runOnUiThread {
            mAgentWeb?.webView?.evaluateJavascript("javascript:$name(${JSONObject.quote(arg)})", null)
        }
    }

    fun getDraw(drawer: DrawerLayout) {
        mDrawer = drawer
    }

    fun goWithdrawMoney() = callJs("goWithdrawMoney", "")

    fun showCatchDialog() = callJs("onClanDialog", "")

    open fun setShowRedEnvelope(isShow: String, json: String) {}
    open fun setShowHeVideo(isShow: String, json: String) {}
    open fun setShowVideo(isShow: Boolean) {}
    open fun switchShortBall(visible: String?) {}
    open fun switchPopBall(visible: String?) {}
    open fun pauseRewardProgress() {}
    open fun resumeRewardProgress() {}
    open fun restartRewardProgress() {}
    open fun resetDelayRewardDialog() {}
    open fun enableInformationView(isVisible: String?) {}
    open fun showRewardRedAnimateView(isVisible: String?) {}
    open fun showAnnouncementDialog(json: String) {}
    open fun updateNewVersion(json: String?) {}

    /** Saves the login the page reports (token and userId), which HttpUtil and the ad loaders read. */
    open fun updateUserInfo(json: String?) {
        val bean = runCatching { Gson().fromJson(json, LoginSuccessBean::class.java) }.getOrNull() ?: return
        SPUtils.setToken(bean.token?.token ?: "")
        SPUtils.putString("userId", bean.id ?: "")
    }

    /** The page's web view with back() through its history. */
    class AgentWeb(val webView: WebView) {
        fun back(): Boolean = webView.canGoBack().also { if (it) webView.goBack() }
    }

    /** What the page calls; each call runs on the main thread. */
    inner class JsBridge {
        private fun ui(block: () -> Unit) = runOnUiThread(block)
        @JavascriptInterface fun setShowRedEnvelope(isShow: String, json: String) = ui { this@BaseWebActivity.setShowRedEnvelope(isShow, json) }
        @JavascriptInterface fun setShowHeVideo(isShow: String, json: String) = ui { this@BaseWebActivity.setShowHeVideo(isShow, json) }
        @JavascriptInterface fun setShowVideo(isShow: Boolean) = ui { this@BaseWebActivity.setShowVideo(isShow) }
        @JavascriptInterface fun switchShortBall(visible: String?) = ui { this@BaseWebActivity.switchShortBall(visible) }
        @JavascriptInterface fun switchPopBall(visible: String?) = ui { this@BaseWebActivity.switchPopBall(visible) }
        @JavascriptInterface fun pauseRewardProgress() = ui { this@BaseWebActivity.pauseRewardProgress() }
        @JavascriptInterface fun resumeRewardProgress() = ui { this@BaseWebActivity.resumeRewardProgress() }
        @JavascriptInterface fun restartRewardProgress() = ui { this@BaseWebActivity.restartRewardProgress() }
        @JavascriptInterface fun resetDelayRewardDialog() = ui { this@BaseWebActivity.resetDelayRewardDialog() }
        @JavascriptInterface fun enableInformationView(isVisible: String?) = ui { this@BaseWebActivity.enableInformationView(isVisible) }
        @JavascriptInterface fun showRewardRedAnimateView(isVisible: String?) = ui { this@BaseWebActivity.showRewardRedAnimateView(isVisible) }
        @JavascriptInterface fun showAnnouncementDialog(json: String) = ui { this@BaseWebActivity.showAnnouncementDialog(json) }
        @JavascriptInterface fun updateNewVersion(json: String?) = ui { this@BaseWebActivity.updateNewVersion(json) }
        @JavascriptInterface fun updateUserInfo(json: String?) = ui { this@BaseWebActivity.updateUserInfo(json) }
        @JavascriptInterface fun openDraw() = ui { mDrawer?.open() }
        @JavascriptInterface fun showRewardDialog(json: String) = ui { mRewardCoinsPop.open(json) }
        @JavascriptInterface fun showLuckyBagDialog() = ui { mLuckyBagPop.open() }
    }
}
