/*
 * Tests HttpUtil against a MockWebServer. doPost sends a form body with token, company-code and
 * app-id headers, and doGetParameter puts its map into the query string. The network call runs off
 * the main thread and posts its callback to the main looper. The test thread pumps that looper
 * itself in awaitOnMain. A 500 status ends a POST in failure but reaches a GET's success with its
 * body.
 */
package com.quabelio.qckj.api

import android.os.Looper
import com.common.App
import com.common.utils.SPUtils
import com.quabelio.qckj.testing.TestServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HttpUtilTest {
    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        App.context = RuntimeEnvironment.getApplication()
        server = TestServer.start()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls for up to 10 seconds and drains the main looper each round. The callback is posted
     * there and only runs while the test drives the looper.
     */
    private fun awaitOnMain(results: List<String>) {
        val end = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * success records the body and whether it ran on the main looper, so the thread is part of the
     * asserted string.
     */
    private fun listener(results: MutableList<String>) = object : HttpUtil.OkHttpCallBackListener {
        override fun success(result: String) {
            results += "ok:$result:${Looper.myLooper() == Looper.getMainLooper()}"
        }

        override fun failure(e: Exception) {
            results += "fail"
        }
    }

    @Test
    fun postSendsFormAndHeadersAndCallsBackOnMainThread() {
        SPUtils.setToken("tok1")
        server.enqueue(MockResponse().setBody("{\"code\":200}"))
        val results = mutableListOf<String>()
        HttpUtil.getInstance(RuntimeEnvironment.getApplication())
            .doPost(ApiConfig.BaseUrl + "/api/user/point", mapOf("title" to "小说", "skip" to null), listener(results))
        awaitOnMain(results)
        assertEquals(listOf("ok:{\"code\":200}:true"), results)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/user/point", request.path)
        assertEquals("tok1", request.getHeader("token"))
        // company-code and app-id are added by the client without being passed in.
        assertEquals("25", request.getHeader("company-code"))
        assertEquals("20", request.getHeader("app-id"))
        // The body holds only title, percent-encoded as UTF-8.
        assertEquals("title=%E5%B0%8F%E8%AF%B4", request.body.readUtf8())
    }

    @Test
    fun postWithErrorStatusFailsButGetPassesItOn() {
        // With an empty token, no token header is sent at all (asserted null below).
        SPUtils.setToken("")
        server.enqueue(MockResponse().setResponseCode(500).setBody("bad"))
        server.enqueue(MockResponse().setResponseCode(500).setBody("bad"))
        val http = HttpUtil.getInstance(RuntimeEnvironment.getApplication())
        val posted = mutableListOf<String>()
        http.doPost(ApiConfig.BaseUrl + "/a", null, listener(posted))
        // takeRequest returns requests in arrival order. Consuming the POST here makes the later
        // takeRequest return the GET.
        assertNull(server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("token"))
        val got = mutableListOf<String>()
        http.doGetParameter(ApiConfig.BaseUrl + "/b", mapOf("k" to "v w"), listener(got))
        awaitOnMain(got)
        awaitOnMain(posted)
        // The GET hands the 500 body to success, while the POST reports failure.
        assertEquals(listOf("ok:bad:true"), got)
        assertEquals(listOf("fail"), posted)
        // The space in the query value is encoded as %20.
        assertEquals("/b?k=v%20w", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
    }
}
