package com.quabelio.qckj

import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FacebookWebActivityTest {
    private fun open(intent: Intent): WebView =
        Robolectric.buildActivity(FacebookWebActivity::class.java, intent).setup().get().findViewById(R.id.webView)

    @Test
    fun opensUrlDataElseTheDefaultPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FacebookWebActivity::class.java)
        val web = open(Intent(intent).putExtra("url_data", "https://web.example/page"))
        assertEquals("https://web.example/page", shadowOf(web).lastLoadedUrl)
        assertEquals(true, web.settings.javaScriptEnabled)
        assertEquals(true, web.settings.domStorageEnabled)
        assertEquals("https://www.facebook.com", shadowOf(open(intent)).lastLoadedUrl)
    }
}
