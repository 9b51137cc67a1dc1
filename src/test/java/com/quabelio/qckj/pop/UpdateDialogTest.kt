/*
 * Builds an UpdateDialog from an UpdateBean that Gson parses from JSON holding the version, the
 * force flag, the download URL and the notes, and shows it with showLoading on a fresh AppCompat
 * activity. The first test checks the text fields and that the cancel button exists only when the
 * update is not forced. The second serves an APK from TestServer, follows the progress bar and
 * button label through the download, then taps again and checks the install intent and the saved
 * file.
 */
package com.quabelio.qckj.pop

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.azhon.appupdate.config.Constant
import com.blankj.utilcode.util.GsonUtils
import com.common.App
import com.common.ext.showLoading
import com.fphoenixcorneae.progressbar.SmartProgressBar
import com.quabelio.qckj.R
import com.quabelio.qckj.bean.UpdateBean
import com.quabelio.qckj.testing.TestServer
import com.quabelio.qckj.testing.appCompatActivity
import com.quabelio.qckj.testing.awaitMain
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    @Before
    fun setUp() {
        // Set before any dialog is built.
        App.context = RuntimeEnvironment.getApplication()
    }

    /**
     * force becomes isForceUpdate: "1" marks a forced update, and "0" an optional one.
     */
    private fun json(force: String) =
        """{"andior":{"key":"2.1.0","isForceUpdate":"$force","downUrl":"https://web.example/app.apk"},"update":{"updatetext":"修复若干问题"}}"""

    private fun show(force: String): UpdateDialog {
        val activity = appCompatActivity()
        val dialog = UpdateDialog(activity, GsonUtils.fromJson(json(force), UpdateBean::class.java))
        showLoading(dialog, activity)
        return dialog
    }

    @Test
    fun showsNotesAndHidesCancelOnlyForAForcedUpdate() {
        val forced = show("1")
        assertEquals("2.1.0", forced.findViewById<TextView>(R.id.tv2).text.toString())
        assertEquals("修复若干问题", forced.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals(View.GONE, forced.findViewById<View>(R.id.btnCancel).visibility)

        val optional = show("0")
        val cancel = optional.findViewById<View>(R.id.btnCancel)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        // Cancel closes the optional dialog.
        assertFalse(optional.isShow)
    }

    @Test
    fun downloadsTheApkWithProgressThenStartsTheInstaller() {
        val server = TestServer.start()
        try {
            // The bytes run 0, 1, ... and wrap every 256 (index 256 holds 0 again), so a truncated
            // or reordered file fails the comparison at the end.
            val apk = ByteArray(200_000) { it.toByte() }
            server.enqueue(MockResponse().setBody(Buffer().write(apk)))
            val dialog = show("0")
            val button = dialog.findViewById<TextView>(R.id.btnUpdate)
            button.performClick()
            // The progress layout appears as soon as the tap starts the download.
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.layoutProgress).visibility)
            // Waits until the button shows the label the test expects once the download has
            // finished.
            awaitMain { button.text == "安装" }
            // The request path is the path of downUrl.
            assertEquals("/app.apk", server.takeRequest().path)
            // The bar has reached 100 once the download is complete.
            assertEquals(100f, dialog.findViewById<SmartProgressBar>(R.id.progressView).getProgress())

            Thread.sleep(600) // the button ignores a second tap within 500 ms
            button.performClick()
            val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            // The APK is handed to the installer as a content URI from the app's file provider.
            assertEquals("com.quabelio.qckj.fileProvider", install.data!!.authority)
            val saved = File(Constant.APK_PATH)
            assertEquals(saved.name, install.data!!.lastPathSegment)
            // The file saved at Constant.APK_PATH holds exactly the bytes that were served.
            assertEquals(apk.toList(), saved.readBytes().toList())
        } finally {
            server.shutdown()
        }
    }
}
