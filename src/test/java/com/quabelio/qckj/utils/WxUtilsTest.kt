/*
 * Drives WxUtils.getUserInfo against a mock server. A code is traded for an access token and
 * openid, and those then fetch the user's profile. The callback gets that profile as a JSONObject,
 * or null when either step fails. Responses are queued per test and matched to requests in order.
 */
package com.quabelio.qckj.utils

import com.alibaba.fastjson.JSONObject
import com.quabelio.qckj.testing.TestServer
import com.quabelio.qckj.testing.awaitMain
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WxUtilsTest {
    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Makes one getUserInfo call and waits on the main thread until its callback has set done. The
     * assertTrue fails the test if it never did.
     */
    private fun userInfo(code: String): JSONObject? {
        var result: JSONObject? = null
        var done = false
        WxUtils().getUserInfo(code) { result = it; done = true }
        awaitMain { done }
        assertTrue(done)
        return result
    }

    @Test
    fun exchangesTheCodeForTheUserInfo() {
        // Queued responses answer in order: the first goes to the token request, the second to the
        // profile request.
        server.enqueue(MockResponse().setBody("""{"access_token":"AT","openid":"OID","expires_in":7200}"""))
        server.enqueue(MockResponse().setBody("""{"openid":"OID","nickname":"小明","headimgurl":"https://web.example/h.png"}"""))
        val info = userInfo("C0DE")!!
        assertEquals("小明", info.getString("nickname"))
        val token = server.takeRequest().path!!
        assertTrue(token, token.startsWith("/sns/oauth2/access_token?") && "code=C0DE" in token && "grant_type=authorization_code" in token)
        // The token AT and openid OID from the first answer are carried into the second request's
        // query.
        assertEquals("/sns/userinfo?access_token=AT&openid=OID", server.takeRequest().path)
    }

    @Test
    fun aRefusedCodeOrFailedUserInfoGivesNull() {
        server.enqueue(MockResponse().setBody("""{"errcode":40029,"errmsg":"invalid code"}"""))
        assertNull(userInfo("bad"))
        // An errcode answer ends the flow after the first request, so no profile request is made.
        assertEquals(1, server.requestCount)
        server.enqueue(MockResponse().setBody("""{"access_token":"AT","openid":"OID"}"""))
        // Here the token step succeeds but the profile step gets a 500, which also yields null.
        server.enqueue(MockResponse().setResponseCode(500))
        assertNull(userInfo("C0DE"))
    }
}
