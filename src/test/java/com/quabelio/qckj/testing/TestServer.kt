package com.quabelio.qckj.testing

import okhttp3.mockwebserver.MockWebServer
import java.net.InetAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The app's outside servers (api.example, web.example, ...) on this machine: a MockWebServer on
 * 127.0.0.1:443 with a certificate for those names. The hosts file and trust store come from
 * surefire's argLine.
 */
object TestServer {
    fun start(): MockWebServer {
        val store = KeyStore.getInstance("PKCS12")
        val password = "testpass".toCharArray()
        TestServer::class.java.getResourceAsStream("/test.p12").use { store.load(it, password) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(store, password)
        val context = SSLContext.getInstance("TLS")
        // Only key managers are given, with null trust managers and null randomness, so the server
        // presents its certificate and checks no client certificate.
        context.init(keys.keyManagers, null, null)
        // Another test run on this machine may hold the port for a while
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            // A server that failed to bind cannot be started again
            val server = MockWebServer()
            // The second argument is false, so the server does not act as a tunneling proxy.
            server.useHttps(context.socketFactory, false)
            try {
                server.start(InetAddress.getByName("127.0.0.1"), 443)
                return server
            } catch (e: java.net.BindException) {
                // After the deadline, the last BindException reaches the caller.
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }
}
