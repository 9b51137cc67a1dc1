package com.quabelio.qckj

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.common.utils.SPUtils
import com.common.utils.adFilter.PlaceIdConfigBean
import com.common.utils.adFilter.PlaceIdData
import com.common.utils.adFilter.PlaceIdManager
import com.common.utils.adFilter.PlaceType
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ad.short_video.CsjContentSDK
import com.velrilio.sdk.custom.Mediation
import com.common.event.WxLoginCallbackBean
import com.quabelio.qckj.bean.LoginSuccessBean
import com.quabelio.qckj.fragment.RedEnvelopeFragment
import com.quabelio.qckj.fragment.VideoFragment
import com.quabelio.qckj.utils.MyNotificationService
import com.quabelio.qckj.testing.TestServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    init {
        Mediation.setSettings("""{"placements":{"9956525966999482":{"ecpm":"6"},"7281585748173901":{}}}""")
        ThirdAdSdk.init(RuntimeEnvironment.getApplication(), "app") {}
        PlaceIdManager.getInstance().initData(listOf(PlaceIdConfigBean(0, PlaceType.NATIVE, listOf(PlaceIdData("9956525966999482")))))
    }
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val main = controller.get()
    private val web = findWeb(main.mBinding.rlWeb)
    private val bridge = shadowOf(web).getJavascriptInterface("android") as BaseWebActivity<*>.JsBridge

    private fun findWeb(view: View): WebView = view as? WebView ?: (0 until (view as android.view.ViewGroup).childCount)
        .firstNotNullOf { runCatching { findWeb(view.getChildAt(it)) }.getOrNull() }

    private fun lastJs() = shadowOf(web).lastEvaluatedJavascript
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun shellLoadsThePageAndTheBridgeDrivesTheViews() {
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://web.example/yjq/yycycs/#?time="))
        idle()
        assertTrue(main.mBinding.llAd.childCount > 0)
        shadowOf(web).setCanGoBack(true)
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
        assertEquals(View.INVISIBLE, main.mBinding.cardAdLayout.visibility)
        bridge.showRewardRedAnimateView("1")
        assertEquals(View.VISIBLE, main.mBinding.ivRewardRedAnimat.visibility)
        bridge.showRewardRedAnimateView(null)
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
        server.takeRequest(5, TimeUnit.SECONDS)
        Thread.sleep(200)
        idle()
        server.shutdown()
        assertEquals(View.VISIBLE, main.mBinding.rlRedEnvelope.visibility)
        val red = main.supportFragmentManager.fragments.single { it is RedEnvelopeFragment }
        bridge.setShowRedEnvelope("false", "")
        idle()
        assertEquals(View.GONE to true, main.mBinding.rlRedEnvelope.visibility to red.isHidden)
    }

    @Test
    fun informationAdSendsItsRewardToThePageAndCardAdsAreThrottled() {
        bridge.enableInformationView("1")
        idle(1)
        assertEquals(View.VISIBLE, main.mBinding.rlEarnMoney.visibility)
        assertTrue(lastJs(), lastJs()!!.startsWith("javascript:set_information_Ad(") && lastJs()!!.contains("extra_ad_num"))
        bridge.enableInformationView("0")
        assertEquals(0, main.mBinding.informationAd.childCount)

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
        assertEquals(View.GONE, main.mBinding.cardAdLayout.visibility)
    }

    @Test
    fun drawerEntriesAndShortcutsCallThePage() {
        val b = main.mBinding
        val calls = listOf(b.jiaqun to "joinGroup(\"\")", b.ketang to "openClassroom(\"\")", b.customer to "openCustomerService(\"\")",
            b.invite to "toEquity(\"\")", b.duihuan to "toExchange(\"\")", b.jinbi to "goWithdrawMoney(\"\")",
            b.fudai to "goBagWithdrawalMoney(\"\")", b.mingxi to "toProfit(\"\")", b.zhaopin to "toRecruit(\"\")",
            b.shangwu to "toCooperate(\"\")", b.xieyi to "toRichtext(\"1\")", b.zhengce to "toRichtext(\"2\")",
            b.feedback to "toFeedback(\"\")", b.ivZhuanpan to "toWheel(\"\")", b.xt1 to "openClassroom(\"\")",
            b.kf1 to "openCustomerService(\"\")", b.hc1 to "onClanDialog(\"\")", b.ivGoldNumCash to "goWithdrawMoney(\"\")")
        for ((view, js) in calls) {
            view.performClick()
            idle(1)
            assertEquals("javascript:$js", lastJs())
        }
    }

    @Test
    fun bubbleAndRedPacketIconsReachThePageOnlyWhileTheBubbleShows() {
        main.mBinding.ivRewardRedRandom.performClick()
        assertEquals(null, lastJs())
        bridge.switchPopBall("1")
        idle(1)
        main.mBinding.ivRewardRedFix.performClick()
        assertEquals("javascript:onRedEnvelope(\"\")", lastJs())
    }

    class Beans { val got = mutableListOf<LoginSuccessBean>(); @Subscribe fun on(bean: LoginSuccessBean) { got += bean } }

    @Test
    fun profileFillsHeaderAndDrawerSavesTheLoginAndBadJsonHidesIt() {
        val beans = Beans().also { EventBus.getDefault().register(it) }
        bridge.updateUserInfo("""{"id":"42","nickname":"小明","coins":120,"tjr_id":"7","token":{"token":"tk"}}""")
        val b = main.mBinding
        assertEquals(View.VISIBLE, b.layoutUser.visibility)
        assertEquals(listOf("小明", "用户Id:42", "120", "小明", "用户Id:P42", "师傅ID:7"),
            listOf(b.tvName, b.tvCode, b.tvGoldNum, b.nickName, b.nameId, b.jrdName).map { (it as TextView).text.toString() })
        assertEquals("42", beans.got.single().id)
        assertEquals("tk" to "42", SPUtils.getToken() to SPUtils.getString("userId"))
        bridge.updateUserInfo("not json")
        assertEquals(View.GONE, b.layoutUser.visibility)
        EventBus.getDefault().unregister(beans)
    }

    @Test
    fun weChatCodeReachesThePageAndAnnouncementClosesAfterThreeSeconds() {
        EventBus.getDefault().post(WxLoginCallbackBean("wx-code"))
        assertEquals("javascript:wx_login_callback(\"wx-code\")", lastJs())

        bridge.showAnnouncementDialog("<b>公告</b>内容")
        idle()
        val text = main.window.decorView.findViewById<TextView>(R.id.tvContent)
        assertEquals("公告内容", text.text.toString())
        val close = main.window.decorView.findViewById<View>(R.id.btnCancel)
        idle(3)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertEquals("javascript:confirmNotice(\"\")", lastJs())
    }

    @Test
    fun startsTheNotificationService() {
        val started: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertNotNull(started)
        assertEquals(MyNotificationService::class.java.name, started!!.component!!.className)
    }
}
