/*
 * Base for pages built around one web view. initViews creates and configures the view, exposes
 * JsBridge as android, registers with AdManager and, if asked, EventBus, loads the page and starts
 * a banner. onDestroy undoes those registrations and destroys the view before the activity goes.
 * JsBridge methods hop to the main thread and either forward to open hooks that subclasses
 * override or open dialogs directly, and native code answers the page through callJs. Login data
 * the page sends ends up in SPUtils for other code to read.
 */
package com.quabelio.qckj

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import com.common.BaseAppActivity
import com.common.ext.show
import com.common.utils.SPUtils
import com.google.gson.Gson
import com.quabelio.qckj.ad.BannerAdSdk
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.api.ApiConfig
import com.quabelio.qckj.api.HttpUtil
import com.quabelio.qckj.bean.InviteBean
import com.quabelio.qckj.bean.LoginSuccessBean
import com.quabelio.qckj.bean.RedEnvelopeReceive
import com.quabelio.qckj.bean.RewardDialogBean
import com.quabelio.qckj.pop.InviteDialog
import com.quabelio.qckj.pop.PopRewardMessageDialog
import com.quabelio.qckj.pop.TurntableDialog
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

    /**
     * Null until initViews runs, so a callJs made earlier has no effect.
     */
    var mAgentWeb: AgentWeb? = null
    val mNativeAdLoader by lazy { NativeAdSdk.getInstance(this) }
    /**
     * Set by setDrawer; the page's openDraw does nothing while it is null.
     */
    private var mDrawer: DrawerLayout? = null
    /**
     * Both pops are built on the page's first request and reused for every later one.
     */
    private val mRewardCoinsPop by lazy { rewardCoinsPop(this) }
    private val mLuckyBagPop by lazy { luckyBagPop(this) }

    abstract fun getWebLayout(): ViewGroup
    abstract fun getBannerLayout(): ViewGroup
    abstract fun getWebUrl(): String
    abstract fun isUseEventBus(): Boolean

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(savedInstanceState: Bundle?) {
        // The web view is created in code and added to getWebLayout() with -1, -1, which is
        // match_parent on both sides.
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.webViewClient = WebViewClient()
        // Only methods of JsBridge marked @JavascriptInterface are reachable from the page, as
        // window.android.
        webView.addJavascriptInterface(JsBridge(), "android")
        getWebLayout().addView(webView, ViewGroup.LayoutParams(-1, -1))
        mAgentWeb = AgentWeb(webView)
        // AdManager holds this page as a JsPage until onDestroy unregisters it, and can reach the
        // page through callJs meanwhile.
        AdManager.getInstance().register(this)
        // isUseEventBus must answer the same here and in onDestroy; a subclass that answers true
        // needs at least one @Subscribe method, or EventBus.register throws.
        if (isUseEventBus()) EventBus.getDefault().register(this)
        webView.loadUrl(getWebUrl())
        BannerAdSdk(this).loadAd(this, "BuildConfig.adBanner", getBannerLayout())
    }

    override fun onDestroy() {
        if (isUseEventBus()) EventBus.getDefault().unregister(this)
        AdManager.getInstance().unregister(this)
        // The page is unregistered from EventBus and AdManager before its web view is destroyed,
        // so neither can reach it through them afterwards.
        mAgentWeb?.webView?.destroy()
        super.onDestroy()
    }

    /** Calls the page's function [name] with one string argument. */
    override fun callJs(name: String, arg: String) {
        // WebView must be called on the main thread, so calls from other threads are posted there
        // first.
        runOnUiThread {
            // JSONObject.quote turns arg into a quoted, escaped string literal, so an empty arg
            // gives name("") and quotes inside arg cannot end the literal early; the result
            // callback is null, so the page's return value is not seen here.
            mAgentWeb?.webView?.evaluateJavascript("javascript:$name(${JSONObject.quote(arg)})", null)
        }
    }

    fun setDrawer(drawer: DrawerLayout) {
        mDrawer = drawer
    }

    fun goWithdrawMoney() = callJs("goWithdrawMoney", "")

    fun showCacheDialog() = callJs("onClanDialog", "")

    /**
     * Empty defaults let a subclass override only the hooks its page uses; JsBridge calls the rest
     * with no effect.
     */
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

    /**
     * Saves the login the page reports (token and userId), which HttpUtil and the ad loaders read;
     * one that the JSON leaves out or empty stays as saved.
     */
    open fun updateUserInfo(json: String?) {
        // A null, malformed or mismatched json gives null here, and the method returns without
        // saving anything.
        val bean = runCatching { Gson().fromJson(json, LoginSuccessBean::class.java) }.getOrNull() ?: return
        // The token string sits inside a nested token object, so a null at either level skips this
        // save.
        bean.token?.token?.takeIf { it.isNotEmpty() }?.let { SPUtils.setToken(it) }
        bean.id?.takeIf { it.isNotEmpty() }?.let { SPUtils.putString("userId", it) }
    }

    /** 邀请海报：取当前登录用户的邀请信息（ApiConfig.Invite）后显示 */
    fun showInviteDialog() {
        HttpUtil.getInstance(this).doGet(ApiConfig.Invite, object : HttpUtil.OkHttpCallBackListener {
            override fun success(result: String) {
                val bean = runCatching {
                    val json = JSONObject(result)
                    // Only code 200 with a data object shows the dialog; any other code or a parse
                    // error ends silently.
                    if (json.getInt("code") == 200) Gson().fromJson(json.getJSONObject("data").toString(), InviteBean::class.java) else null
                }.getOrNull() ?: return
                show(InviteDialog(this@BaseWebActivity, bean), this@BaseWebActivity)
            }

            override fun failure(e: Exception) {
                // Failures are only logged, and the page gets no answer.
                Log.e("tag", "invite request failed: ${e.localizedMessage}")
            }
        })
    }

    /** The page's web view with back() through its history. */
    class AgentWeb(val webView: WebView) {
        /**
         * back() reports whether it went back, so a caller can run the normal back action when the
         * history is empty.
         */
        fun back(): Boolean = webView.canGoBack().also { if (it) webView.goBack() }
    }

    /** What the page calls; each call runs on the main thread. */
    inner class JsBridge {
        /**
         * Bridge methods run on a WebView background thread, so each one posts its work to the
         * main thread, and the page gets nothing back from it.
         */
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
        @JavascriptInterface fun showInviteDialog() = ui { this@BaseWebActivity.showInviteDialog() }
        @JavascriptInterface fun showTurntableDialog(num: Int, wenAN: String) = ui { TurntableDialog.create(this@BaseWebActivity, num, wenAN) }
        @JavascriptInterface fun showRewardMessageDialog(json: String) = ui {
            // A null json or the JSON literal null yields no bean, and then no dialog is shown.
            Gson().fromJson(json, RewardDialogBean::class.java)?.let { show(PopRewardMessageDialog(this@BaseWebActivity, it), this@BaseWebActivity) }
        }
        /** The page reports the red envelope that the tapped row opened (onRedEnvelope) as received. */
        @JavascriptInterface fun receiveRedEnvelope() = ui { EventBus.getDefault().post(RedEnvelopeReceive()) }
        /**
         * url is passed under the extra key url_data, which the target activity must read by that
         * same key.
         */
        @JavascriptInterface fun openWebPage(url: String) = ui {
            startActivity(Intent(this@BaseWebActivity, FacebookWebActivity::class.java).putExtra("url_data", url))
        }
    }
}
