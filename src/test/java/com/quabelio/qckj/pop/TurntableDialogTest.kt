package com.quabelio.qckj.pop

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.quabelio.qckj.R
import com.quabelio.qckj.utils.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TurntableDialogTest {
    @Test
    fun goCallsToWheelOnTheWebPageAndCloseShowsAfterThreeSeconds() {
        val calls = mutableListOf<String>()
        val page = AdManager.JsPage { name, arg -> calls += "$name($arg)" }
        AdManager.getInstance().register(page)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = TurntableDialog.create(activity, 3, "再转一次领金币")
        assertEquals("3", dialog.findViewById<TextView>(R.id.tu_num).text.toString())
        assertEquals("再转一次领金币", dialog.findViewById<TextView>(R.id.or_wenan).text.toString())
        val close = dialog.findViewById<View>(R.id.btnCancel)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(View.INVISIBLE, close.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(View.VISIBLE, close.visibility)

        dialog.findViewById<View>(R.id.to_wheel).performClick()
        assertEquals(listOf("toWheel()"), calls)
        assertFalse(dialog.isShowing)
        AdManager.getInstance().unregister(page)
    }
}
