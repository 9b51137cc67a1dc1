package com.quabelio.qckj.pop

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.common.App
import com.common.ext.show
import com.quabelio.qckj.R
import com.quabelio.qckj.bean.RewardDialogBean
import com.quabelio.qckj.testing.TestServer
import com.quabelio.qckj.testing.appCompatActivity
import com.quabelio.qckj.testing.awaitMain
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PopRewardMessageDialogTest {
    private lateinit var server: MockWebServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        App.context = app
        server = TestServer.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun app(pkg: String, url: String) =
        """{"id":1,"company_id":2,"title":"t","status":1,"isHot":0,"is_recommend":0,"sort":1,"remark":"$pkg","apk_name":"$pkg","download_url":"$url"}"""

    /** Shows the popup, taps download with the given app list served, and waits for the loading dialog to close. */
    private fun tapDownload(list: String): PopRewardMessageDialog {
        server.enqueue(MockResponse().setBody("""{"code":200,"data":{"list":[$list]}}"""))
        val activity = appCompatActivity()
        val popup = PopRewardMessageDialog(activity, RewardDialogBean("10", 0, "0"))
        show(popup, activity)
        assertEquals("当前广告次数已上限", popup.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.tvContent).visibility)
        popup.findViewById<View>(R.id.btnDownload).performClick()
        val loading: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        awaitMain { !loading.isShowing }
        assertFalse(loading.isShowing)
        assertEquals("/api/app/getList", server.takeRequest().path)
        return popup
    }

    @Test
    fun opensTheFirstAppNotInstalled() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.installed" })
        val popup = tapDownload(app("com.installed", "https://web.example/a.apk") + "," + app("com.fresh", "https://web.example/b.apk"))
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://web.example/b.apk", open.dataString)
        assertFalse(popup.dialogIsShow())
    }

    @Test
    fun anEmptyListOpensNothingAndKeepsThePopup() {
        val popup = tapDownload("")
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(popup.dialogIsShow())
    }
}
