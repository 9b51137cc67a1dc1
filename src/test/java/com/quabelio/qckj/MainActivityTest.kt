/*
 * Drives MainActivity in Robolectric through the JavaScript bridge its WebView exposes as
 * "android". Tests call bridge methods directly and check the views, the popups and the JavaScript
 * strings sent back to the page. Each test instance sets up mediation and a native placement
 * before building the activity, and tearDown destroys it. lastJs reads the last evaluated script,
 * idle advances the main looper clock, and popup finds views added to the decor view. Network
 * calls go to TestServer, using either a dispatcher or queued responses, and each test shuts the
 * server down when done.
 */
package com.quabelio.qckj

import android.Manifest
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.common.utils.SPUtils
import com.common.utils.adFilter.PlaceIdConfigBean
import com.common.utils.adFilter.PlaceIdData
import com.common.utils.adFilter.PlaceIdManager
import com.common.utils.adFilter.PlaceType
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ad.short_video.CsjContentSDK
import com.quabelio.qckj.adapter.RedEnvelopeEntity
import com.quabelio.qckj.pop.InviteDialog
import com.quabelio.qckj.pop.PopRewardMessageDialog
import com.quabelio.qckj.pop.TurntableDialog
import com.quabelio.qckj.pop.UpdateDialog
import com.velrilio.pelravik.adapter.RFAdSdk
import com.velrilio.pelravik.adapter.RFCustomerNative
import com.velrilio.pelravik.adapter.RFCustomerProxy
import com.velrilio.sdk.custom.Mediation
import com.common.event.WxLoginCallbackBean
import com.quabelio.qckj.bean.LoginSuccessBean
import com.quabelio.qckj.fragment.RedEnvelopeFragment
import com.quabelio.qckj.fragment.VideoFragment
import com.quabelio.qckj.utils.MyNotificationService
import com.quabelio.qckj.testing.TestServer
import com.quabelio.qckj.testing.awaitMain
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Kotlin runs init blocks and property initializers in source order, so the settings, ad SDK
     * and placement config exist before the activity is built below. 9956525966999482 is the only
     * NATIVE id and gets ecpm 6 in the settings.
     */
    init {
        Mediation.setSettings("""{"placements":{"9956525966999482":{"ecpm":"6"},"7281585748173901":{}}}""")
        ThirdAdSdk.init(RuntimeEnvironment.getApplication(), "app") {}
        PlaceIdManager.getInstance().initData(listOf(PlaceIdConfigBean(0, PlaceType.NATIVE, listOf(PlaceIdData("9956525966999482")))))
    }
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val main = controller.get()
    private val web = findWeb(main.mBinding.rlWeb)
    /**
     * This is the object the page itself calls, so invoking its methods stands in for the page
     * running JavaScript.
     */
    private val bridge = shadowOf(web).getJavascriptInterface("android") as BaseWebActivity<*>.JsBridge

    /**
     * Searches depth-first. Casting a leaf that is not a WebView to ViewGroup throws, and
     * runCatching turns that into null so the search continues. firstNotNullOf throws if no
     * WebView is found at all.
     */
    private fun findWeb(view: View): WebView = view as? WebView ?: (0 until (view as android.view.ViewGroup).childCount)
        .firstNotNullOf { runCatching { findWeb(view.getChildAt(it)) }.getOrNull() }

    private fun lastJs() = shadowOf(web).lastEvaluatedJavascript
    /**
     * With 0 it runs only tasks already due. A positive value also advances the clock, which runs
     * posts delayed by up to that long.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    /** The popup of that type that the page's call put over the activity. */
    private inline fun <reified T : View> popup(): T = (main.window.decorView as ViewGroup)
        .let { decor -> (0 until decor.childCount).map(decor::getChildAt) }.filterIsInstance<T>().last()

    @After
    fun tearDown() {
        controller.destroy()
    }

    @Test
    fun shellLoadsThePageAndTheBridgeDrivesTheViews() {
        // The page is loaded with a time query appended to its address.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://web.example/yjq/yycycs/#?time="))
        idle()
        assertTrue(main.mBinding.llAd.childCount > 0)
        shadowOf(web).setCanGoBack(true)
        // When the WebView can go back, back navigates it. When it cannot, the first press shows a
        // toast and the second press shows no further toast.
        main.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(false)
        main.onBackPressed()
        idle()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        main.onBackPressed()
        idle()
        assertEquals(1, ShadowToast.shownToastCount())
        bridge.switchShortBall("1")
        assertEquals(View.VISIBLE, main.mBinding.cardAdLayout.visibility)
        bridge.switchShortBall("0")
        // "0" makes the card INVISIBLE rather than GONE, so it keeps its layout space.
        assertEquals(View.INVISIBLE, main.mBinding.cardAdLayout.visibility)
        bridge.showRewardRedAnimateView("1")
        assertEquals(View.VISIBLE, main.mBinding.ivRewardRedAnimat.visibility)
        bridge.showRewardRedAnimateView(null)
        // A null argument hides the icon with GONE.
        assertEquals(View.GONE, main.mBinding.ivRewardRedAnimat.visibility)
        bridge.enableInformationView("0")
        assertEquals(View.GONE, main.mBinding.rlEarnMoney.visibility)
        bridge.setShowVideo(true)
        assertEquals(View.VISIBLE, main.mBinding.rlDj.visibility)
        bridge.setShowHeVideo("true", "")
        idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is VideoFragment && it.isAdded })
        val server = TestServer.start()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":200,"data":[]}""")
        }
        bridge.setShowRedEnvelope("true", "20,25")
        // Waits for the request the call makes, sleeps so the response can be handled off the main
        // thread, then idles to run the UI work that was posted.
        server.takeRequest(5, TimeUnit.SECONDS)
        Thread.sleep(200)
        idle()
        server.shutdown()
        assertEquals(View.VISIBLE, main.mBinding.rlRedEnvelope.visibility)
        val red = main.supportFragmentManager.fragments.single { it is RedEnvelopeFragment }
        bridge.setShowRedEnvelope("false", "")
        idle()
        // Hiding only hides both the container and the same fragment; the fragment is not removed.
        assertEquals(View.GONE to true, main.mBinding.rlRedEnvelope.visibility to red.isHidden)
    }

    @Test
    fun informationAdSendsItsRewardToThePageAndCardAdsAreThrottled() {
        bridge.enableInformationView("1")
        idle(1)
        assertEquals(View.VISIBLE, main.mBinding.rlEarnMoney.visibility)
        // lastJs is passed as the failure message so a mismatch shows the actual script.
        assertTrue(lastJs(), lastJs()!!.startsWith("javascript:set_information_Ad(") && lastJs()!!.contains("extra_ad_num"))
        bridge.enableInformationView("0")
        // Disabling the information view removes its ad views.
        assertEquals(0, main.mBinding.informationAd.childCount)

        // The first shown-callback displays a card and sets lastTime. An immediate second callback
        // leaves lastTime alone. After 1.1 s of real time plus 5 s of looper time, a third
        // callback updates it.
        CsjContentSDK.cardAdCallback!!.invoke(true)
        idle()
        val started = main.lastTime
        assertTrue(started > 0 && main.mBinding.cardAdLayout.childCount > 0)
        CsjContentSDK.cardAdCallback!!.invoke(true)
        idle()
        assertEquals(started, main.lastTime)
        Thread.sleep(1100)
        idle(5)
        CsjContentSDK.cardAdCallback!!.invoke(true)
        idle()
        assertTrue(main.lastTime > started)
        CsjContentSDK.cardAdCallback!!.invoke(false)
        // A false callback hides the card layout at once, without idling.
        assertEquals(View.GONE, main.mBinding.cardAdLayout.visibility)
    }

    @Test
    fun drawerEntriesAndShortcutsCallThePage() {
        val b = main.mBinding
        // Pairs each drawer or shortcut view with the exact page call it must trigger. xieyi and
        // zhengce call the same function with "1" and "2".
        val calls = listOf(b.jiaqun to "joinGroup(\"\")", b.ketang to "openClassroom(\"\")", b.customer to "openCustomerService(\"\")",
            b.invite to "toEquity(\"\")", b.duihuan to "toExchange(\"\")", b.jinbi to "goWithdrawMoney(\"\")",
            b.fudai to "goBagWithdrawalMoney(\"\")", b.mingxi to "toProfit(\"\")", b.zhaopin to "toRecruit(\"\")",
            b.shangwu to "toCooperate(\"\")", b.xieyi to "toRichtext(\"1\")", b.zhengce to "toRichtext(\"2\")",
            b.feedback to "toFeedback(\"\")", b.ivZhuanpan to "toWheel(\"\")", b.xt1 to "openClassroom(\"\")",
            b.kf1 to "openCustomerService(\"\")", b.hc1 to "onClanDialog(\"\")", b.ivGoldNumCash to "goWithdrawMoney(\"\")")
        for ((view, js) in calls) {
            view.performClick()
            // Idles a second after each click so any delayed dispatch runs before the script is
            // read.
            idle(1)
            assertEquals("javascript:$js", lastJs())
        }
    }

    @Test
    fun bubbleAndRedPacketIconsReachThePageOnlyWhileTheBubbleShows() {
        main.mBinding.ivRewardRedRandom.performClick()
        // Before switchPopBall the random icon reaches nothing, so no script has been evaluated
        // yet.
        assertEquals(null, lastJs())
        bridge.switchPopBall("1")
        idle(1)
        main.mBinding.ivRewardRedFix.performClick()
        assertEquals("javascript:onRedEnvelope(\"\")", lastJs())
    }

    /**
     * Collects every LoginSuccessBean posted on the default EventBus while registered.
     */
    class Beans { val got = mutableListOf<LoginSuccessBean>(); @Subscribe fun on(bean: LoginSuccessBean) { got += bean } }

    @Test
    fun profileFillsHeaderAndDrawerSavesTheLoginAndBadJsonHidesIt() {
        val beans = Beans().also { EventBus.getDefault().register(it) }
        bridge.updateUserInfo("""{"id":"42","nickname":"小明","coins":120,"tjr_id":"7","token":{"token":"tk"}}""")
        val b = main.mBinding
        assertEquals(View.VISIBLE, b.layoutUser.visibility)
        // The header shows the nickname, "用户Id:" plus id, and the coins. The drawer shows the
        // nickname, "用户Id:P" plus id, and "师傅ID:" plus tjr_id.
        assertEquals(listOf("小明", "用户Id:42", "120", "小明", "用户Id:P42", "师傅ID:7"),
            listOf(b.tvName, b.tvCode, b.tvGoldNum, b.nickName, b.nameId, b.jrdName).map { it.text.toString() })
        assertEquals("42", beans.got.single().id)
        assertEquals("tk" to "42", SPUtils.getToken() to SPUtils.getString("userId"))
        bridge.updateUserInfo("""{"nickname":"小红"}""")
        // A profile without id or token leaves the saved token and userId as they were.
        assertEquals("tk" to "42", SPUtils.getToken() to SPUtils.getString("userId"))
        bridge.updateUserInfo("not json")
        // Unparseable JSON hides the user header.
        assertEquals(View.GONE, b.layoutUser.visibility)
        EventBus.getDefault().unregister(beans)
    }

    @Test
    fun weChatCodeReachesThePageAndAnnouncementClosesAfterThreeSeconds() {
        EventBus.getDefault().post(WxLoginCallbackBean("wx-code"))
        // The assertion directly follows the post with no idle, so the code reaches the page on
        // the posting thread.
        assertEquals("javascript:wx_login_callback(\"wx-code\")", lastJs())

        bridge.showAnnouncementDialog("<b>公告</b>内容")
        idle()
        val text = main.window.decorView.findViewById<TextView>(R.id.tvContent)
        // The HTML content is shown as plain text with its tags removed.
        assertEquals("公告内容", text.text.toString())
        val close = main.window.decorView.findViewById<View>(R.id.btnCancel)
        idle(3)
        // The close button becomes visible once 3 s of looper time have passed.
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertEquals("javascript:confirmNotice(\"\")", lastJs())
    }

    @Test
    fun startsTheNotificationService() {
        val started: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // setup alone has already started MyNotificationService.
        assertNotNull(started)
        assertEquals(MyNotificationService::class.java.name, started!!.component!!.className)
    }

    @Test
    fun rfSelfRenderInformationAdShowsItsTitleAndReportsTheReward() {
        // Routes the placement to the rf network with a self-render adapter (express false). The
        // rendered layout then shows the ad's title "Ad".
        Mediation.setSettings("""{"networks":{"rf":{"init":"${RFCustomerProxy::class.java.name}","custom_info":"{\"appId\":\"${RFAdSdk.APP_ID}\"}"}},
            "placements":{"9956525966999482":{"network":"rf","adapter":"${RFCustomerNative::class.java.name}","express":false,
            "placementId":"slot-rf","custom_info":"{\"codeId\":\"slot-rf\"}"}}}""")
        bridge.enableInformationView("1")
        idle(1)
        assertEquals("Ad", main.mBinding.informationAd.findViewById<TextView>(R.id.text_title).text.toString())
        assertTrue(lastJs(), lastJs()!!.startsWith("javascript:set_information_Ad("))
    }

    @Test
    fun invitePosterShowsTheServersInviteForTheSavedLogin() {
        // The first call saves the id and token, and the second only adds the nickname. The invite
        // request must still carry the saved token.
        bridge.updateUserInfo("""{"id":"42","token":{"token":"tk"}}""")
        bridge.updateUserInfo("""{"nickname":"小明"}""")
        val server = TestServer.start()
        try {
            server.enqueue(MockResponse().setBody("""{"code":200,"data":{"url":"https://web.example/invite?c=A1","avatar":"","nickname":"小明","user_code":"A1"}}"""))
            bridge.showInviteDialog()
            val request = server.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("/api/adver/invite" to "tk", request.path to request.getHeader("token"))
            // Waits until a view is added over the content, at which point the decor view has more
            // than one child.
            awaitMain { (main.window.decorView as ViewGroup).childCount > 1 }
        } finally {
            server.shutdown()
        }
        val dialog = popup<InviteDialog>()
        assertEquals("小明" to "A1", dialog.findViewById<TextView>(R.id.tvName).text.toString() to dialog.findViewById<TextView>(R.id.tvCode).text.toString())
        val code = dialog.findViewById<ImageView>(R.id.ivCode)
        awaitMain { code.drawable != null }
        // The code image is rendered as a bitmap 400 pixels wide.
        assertEquals(400, (code.drawable as BitmapDrawable).bitmap.width)

        dialog.findViewById<View>(R.id.llCopyLink).performClick()
        val app = RuntimeEnvironment.getApplication()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://web.example/invite?c=A1", clip.getItemAt(0).text.toString())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.findViewById<View>(R.id.llLocalSave).performClick()
        // Saving inserts into MediaStore's external images and closes the poster.
        assertTrue(shadowOf(app.contentResolver).insertStatements.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
        assertFalse(dialog.isShow)
    }

    @Test
    fun turntablePromptShowsSpinsAndTextAndGoOpensTheWheel() {
        bridge.showTurntableDialog(3, "再转一次领金币")
        // The dialog is shown synchronously by the bridge call, so it is already the latest
        // dialog.
        val dialog = ShadowDialog.getLatestDialog() as TurntableDialog
        assertEquals("3", dialog.findViewById<TextView>(R.id.tu_num).text.toString())
        assertEquals("再转一次领金币", dialog.findViewById<TextView>(R.id.or_wenan).text.toString())
        val close = dialog.findViewById<View>(R.id.btnCancel)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(View.INVISIBLE, close.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The close button is still hidden at 2.9 s and visible by 3.1 s.
        assertEquals(View.VISIBLE, close.visibility)
        dialog.findViewById<View>(R.id.to_wheel).performClick()
        assertEquals("javascript:toWheel(\"\")", lastJs())
        assertFalse(dialog.isShowing)
    }

    /**
     * Builds one app-list entry whose apk_name and remark are the package name, with the given
     * download URL.
     */
    private fun jumpApp(pkg: String, url: String) =
        """{"id":1,"company_id":2,"title":"t","status":1,"isHot":0,"is_recommend":0,"sort":1,"remark":"$pkg","apk_name":"$pkg","download_url":"$url"}"""

    @Test
    fun adLimitPopupOpensTheFirstListedAppNotInstalled() {
        val app = RuntimeEnvironment.getApplication()
        // Marking com.installed as installed makes the popup pass over it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.installed" })
        // state 0 makes the popup show the limit message.
        bridge.showRewardMessageDialog("""{"unclaimed_coins":"10","state":0,"blessing_bag_coins":"0"}""")
        val popup = popup<PopRewardMessageDialog>()
        assertEquals("当前广告次数已上限", popup.findViewById<TextView>(R.id.tvContent).text.toString())
        shadowOf(app).clearNextStartedActivities()
        val server = TestServer.start()
        try {
            // Two rounds: first an empty list, then a list with the installed app followed by the
            // fresh one. Each tap shows a loading dialog, and the round waits for it to close and
            // checks the request path.
            for (list in listOf("", jumpApp("com.installed", "https://web.example/a.apk") + "," + jumpApp("com.fresh", "https://web.example/b.apk"))) {
                server.enqueue(MockResponse().setBody("""{"code":200,"data":{"list":[$list]}}"""))
                Thread.sleep(500) // the button takes one tap per 500 ms
                popup.findViewById<View>(R.id.btnDownload).performClick()
                val loading: Dialog = ShadowDialog.getLatestDialog()
                awaitMain { !loading.isShowing }
                assertEquals("/api/app/getList", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
                // an empty list opens nothing and keeps the popup
                if (list.isEmpty()) assertEquals(null to true, shadowOf(app).nextStartedActivity to popup.dialogIsShow())
            }
        } finally {
            server.shutdown()
        }
        val open = shadowOf(app).nextStartedActivity
        // The first app in the list that is not installed has its download URL opened with
        // ACTION_VIEW, and the popup closes.
        assertEquals(Intent.ACTION_VIEW to "https://web.example/b.apk", open.action to open.dataString)
        assertFalse(popup.dialogIsShow())
    }

    @Test
    fun redEnvelopePageHandsItsReceivedMarkAndBagCashToThePage() {
        val server = TestServer.start()
        server.dispatcher = object : Dispatcher() {
            // Only /api/redpack gets a one-row list; every other path gets an empty object.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(if (request.path != "/api/redpack") "{}" else
                """{"code":200,"data":[{"type":2,"avatar":"","nickname":"u0","msg":"m0"}],"info":"ok","success":true}""")
        }
        try {
            bridge.setShowRedEnvelope("true", "a1,c9")
            awaitMain { main.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null }
            val list = main.findViewById<RecyclerView>(R.id.recyclerView)
            // Tapping the row calls onRedEnvelope, but the row is marked clicked only when the
            // page later calls receiveRedEnvelope.
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivRedClick).performClick()
            assertEquals("javascript:onRedEnvelope(\"\")", lastJs())
            val row = (list.adapter as BaseQuickAdapter<*, *>).items[0] as RedEnvelopeEntity
            assertFalse(row.bean.isClicked)
            bridge.receiveRedEnvelope()
            assertTrue(row.bean.isClicked)
            main.findViewById<View>(R.id.ivFudaiCash).performClick()
            assertEquals("javascript:goBagWithdrawalMoney(\"\")", lastJs())
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun pageUrlOpensInTheWebViewer() {
        bridge.openWebPage("https://web.example/page")
        // openWebPage starts FacebookWebActivity, which is built here from the intent that was
        // started.
        val viewer = Robolectric.buildActivity(FacebookWebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val page = viewer.findViewById<WebView>(R.id.webView)
        assertEquals("https://web.example/page", shadowOf(page).lastLoadedUrl)
        assertTrue(page.settings.javaScriptEnabled && page.settings.domStorageEnabled)
    }

    @Test
    fun updateDialogOpensOnlyForANewerVersionPartByPart() {
        // Versions are compared part by part as numbers: 1.2.10 is newer than 1.2.9 even though it
        // sorts lower as a string, so no dialog appears. 1.3.0 is newer and opens one.
        shadowOf(main.packageManager).getInternalMutablePackageInfo(main.packageName).versionName = "1.2.10"
        bridge.updateNewVersion("""{"andior":{"key":"1.2.9"}}""")
        idle()
        assertTrue(runCatching { popup<UpdateDialog>() }.isFailure)
        bridge.updateNewVersion("""{"andior":{"key":"1.3.0"}}""")
        idle()
        assertEquals("1.3.0", popup<UpdateDialog>().bean.andior!!.key)
    }

    @Test
    fun redPacketBouncesWhileShown() {
        val icon = main.mBinding.ivRewardRedAnimat
        bridge.showRewardRedAnimateView("1")
        idle()
        val start = icon.x to icon.y
        // Waits until the icon has moved from its first position.
        awaitMain(2) { icon.x to icon.y != start }
        assertNotEquals(start, icon.x to icon.y)
        bridge.showRewardRedAnimateView("0")
        idle()
        val stopped = icon.x to icon.y
        Thread.sleep(200)
        idle()
        // After "0" the position stays fixed through 200 ms of real time and an idle.
        assertEquals(stopped, icon.x to icon.y)
    }
}
