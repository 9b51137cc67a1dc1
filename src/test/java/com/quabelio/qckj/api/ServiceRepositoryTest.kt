/*
 * Tests ServiceRepository.goRedPack through the ServiceGenerator network stack set up with
 * NetworkConfig, with a MockWebServer answering. Toaster and the network config are set up before
 * ServiceGenerator.init. A successful envelope's data list becomes RedEnvelopeBean objects, and
 * the header map passed to goRedPack arrives as request headers. Every failure returns null. A
 * plain error code shows the server's info text as a toast, while codes 2002 and 2000 and an HTTP
 * 401 show none.
 */
package com.quabelio.qckj.api

import android.os.Looper
import com.common.App
import com.hjq.toast.Toaster
import com.quabelio.qckj.bean.RedEnvelopeBean
import com.quabelio.qckj.testing.TestServer
import com.zaldadex.service.ServiceGenerator
import com.zaldadex.service.config.NetWorkManager
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServiceRepositoryTest {
    private lateinit var server: MockWebServer
    /**
     * Requests to this address reach the mock server; the asserted GET path below shows this.
     */
    private val url = "https://service-two.example/api/redpack"

    @Before
    fun setUp() {
        App.context = RuntimeEnvironment.getApplication()
        Toaster.init(App.context)
        NetWorkManager.initNetworkConfig(NetworkConfig())
        ServiceGenerator.init(App.context)
        server = TestServer.start()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues a well-formed envelope with success false, the given code and info, and null data.
     */
    private fun answer(code: Int, info: String) =
        server.enqueue(MockResponse().setBody("{\"code\":$code,\"data\":null,\"info\":\"$info\",\"success\":false}"))

    /** The toast shown by the last call, or null */
    private fun goRedPackToast(): String? {
        // Reset first, so a toast from an earlier call is not taken for this one. The toast is
        // posted to the main looper, so it is run with idle before being read.
        ShadowToast.reset()
        assertNull(runBlocking { ServiceRepository.goRedPack(url, emptyMap()) })
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun goRedPackParsesTheApiBean() {
        server.enqueue(MockResponse().setBody(
            "{\"code\":200,\"data\":[{\"type\":1,\"avatar\":\"a.png\",\"nickname\":\"Ann\",\"msg\":\"hi\"}],\"info\":\"ok\",\"success\":true}"))
        // The map goes out as headers, not query parameters: the path asserted below has no query.
        val result = runBlocking { ServiceRepository.goRedPack(url, mapOf("app-id" to "20", "company-code" to "25")) }
        assertEquals(listOf(RedEnvelopeBean(1, "a.png", "Ann", "hi")), result)
        val request = server.takeRequest()
        assertEquals("GET /api/redpack", "${request.method} ${request.path}")
        assertEquals("20", request.getHeader("app-id"))
        assertEquals("25", request.getHeader("company-code"))
    }

    @Test
    fun failuresGiveNullAndToastOnlyWhenNotFiltered() {
        answer(500, "server busy")
        assertEquals("server busy", goRedPackToast())
        answer(2002, "login expired")
        assertNull(goRedPackToast())
        server.enqueue(MockResponse().setResponseCode(401))
        assertNull(goRedPackToast())
        answer(2000, "intercepted")
        assertNull(goRedPackToast())
    }
}
