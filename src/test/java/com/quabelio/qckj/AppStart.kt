/*
 * Runs the app's start in Robolectric and prints what each screen shows, without asserting
 * anything. A local TestServer answers every request. The splash activity is set up, its privacy
 * dialog is agreed to, and then the main looper is advanced one second at a time until the splash
 * starts another activity. That started intent is used to build and show MainActivity. show prints
 * a text dump of the visible view tree, but only when it differs from the previous dump, so
 * repeated polling stays quiet.
 */
package com.quabelio.qckj

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quabelio.qckj.testing.TestServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app's start as Android runs it (README: the start command): MyApplication, the launcher
 * SplashActivity with its privacy prompt (agreed) and splash ads, then MainActivity; prints what each screen shows. The app's
 * servers are answered on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = TestServer.start()
        // Filter config requests get code 200 with msg "3" and empty data, paths under /yjq/ get a
        // small HTML page, and every other request gets an empty list.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                println("server: ${request.method} ${request.path}")
                val body = when {
                    request.path!!.startsWith("/api/config/filter") -> """{"code":200,"msg":"3","data":[]}"""
                    request.path!!.startsWith("/yjq/") -> "<html><body>H5</body></html>"
                    else -> """{"code":200,"data":{"list":[]}}"""
                }
                return MockResponse().setBody(body)
            }
        }
        println("Application: ${RuntimeEnvironment.getApplication().javaClass.name}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        (ShadowDialog.getLatestDialog() as AlertDialog).run {
            println("privacy prompt: \"${findViewById<TextView>(android.R.id.message)?.text}\" -> 同意")
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        var next = shadowOf(splash).nextStartedActivity
        // Runs up to 30 rounds. Each round advances the looper clock by 1 s and sleeps 100 ms of
        // real time so background work can finish. Once next is set, return@repeat skips the body
        // of every remaining round.
        repeat(30) {
            if (next != null) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
            show(splash, brief = true)
            next = shadowOf(splash).nextStartedActivity
        }
        println("SplashActivity starts: ${next?.component?.className}")
        // The intent the splash started is passed on, so any extras it carries reach MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        show(main)
        server.shutdown()
    }

    /**
     * Holds the previous dump, shared by all show calls on this test instance.
     */
    private var last = ""

    /**
     * Walks depth-first from the content view and skips invisible views together with their
     * subtrees. Each line gives the class name, the resource entry name, any non-blank text and
     * any tag. Brief mode keeps only lines with text or a tag but still walks into children.
     */
    private fun show(activity: Activity, brief: Boolean = false) {
        val lines = mutableListOf<String>()
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            // An id above 0 leaves out NO_ID and 0. runCatching returns null for ids that have no
            // resource entry, such as generated ids.
            val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }
            if (!brief || text != null || view.tag != null) lines += "  ".repeat(depth) + view.javaClass.simpleName +
                (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") + (view.tag?.let { " [${it}]" } ?: "")
            (view as? ViewGroup)?.let { group -> for (i in 0 until group.childCount) walk(group.getChildAt(i), depth + 1) }
        }
        walk(activity.window.decorView.findViewById(android.R.id.content), 0)
        val screen = "== ${activity.javaClass.simpleName}\n" + lines.joinToString("\n")
        // For example, two brief dumps of an unchanged splash screen print only once.
        if (screen != last) println(screen)
        last = screen
    }
}
