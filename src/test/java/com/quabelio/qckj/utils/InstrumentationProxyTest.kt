/*
 * Puts an InstrumentationProxy in place of the activity thread's Instrumentation, then has one
 * activity start three quick-app style links and one plain web link. Robolectric records a start
 * only when it reaches the original Instrumentation. So once the original is back, the recorded
 * list shows which intents the proxy forwarded and which it held back.
 */
package com.quabelio.qckj.utils

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstrumentationProxyTest {
    @Test
    fun quickAppStartsAreDroppedOthersGoThrough() {
        // The swap MyApplication.hookStartActivity makes (Robolectric leaves sCurrentActivityThread unset)
        val thread = RuntimeEnvironment.getActivityThread()
        // The field is private, so it is read and replaced by reflection after isAccessible is
        // set.
        val field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation").apply { isAccessible = true }
        val original = field.get(thread) as Instrumentation
        // From here on, every startActivity in this process goes through the proxy first.
        field.set(thread, InstrumentationProxy(original))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/page"))
        // These are three link shapes the proxy must drop: a hap scheme, an https link, and a
        // hiapp link with percent-encoded params.
        for (link in listOf("hap://app/com.game", "https://hapjs.org/app/com.game",
            "hiapp://game.example?params=%7B%22url%22%3A%22hwfastapp%3A%2F%2Fx%22%7D")) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
        activity.startActivity(web)
        // Robolectric records starts on the original Instrumentation
        field.set(thread, original)
        val shadow = shadowOf(activity)
        // The web intent is the first recorded start and nothing follows it, so none of the three
        // earlier starts reached the original.
        assertEquals(web, shadow.nextStartedActivity)
        assertNull(shadow.nextStartedActivity)
    }
}
