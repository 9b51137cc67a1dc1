/*
 * Helpers for Robolectric tests: awaitMain polls a condition while draining the main looper, and
 * appCompatActivity builds a set-up host activity with an AppCompat theme.
 */
package com.quabelio.qckj.testing

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds (work from other threads posts back to it). */
fun awaitMain(seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    // The condition is checked before each wait of 20 ms. On timeout the function returns without
    // failing, so callers assert afterwards.
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** An AppCompat host activity, as the app's screens are. */
fun appCompatActivity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
    it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
}.setup().get()
