/*
 * Shows a web page in a WebView. The URL comes from the "url_data" extra, and the Facebook home
 * page is used when the extra is absent. Both the on-screen back button and the system back key
 * first step back through the WebView history, and they close the activity only when there is no
 * page to go back to.
 */
package com.quabelio.qckj

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

class FacebookWebActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var btnBack: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facebook_web)

        webView = findViewById(R.id.webView)
        btnBack = findViewById(R.id.btnBack)

        // 接收 URL 参数
        val url = intent.getStringExtra("url_data") ?: "https://www.facebook.com"

        // 配置 WebView
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // A wide viewport together with overview mode lets pages scale to fit the screen width.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)

        // 返回按钮事件
        btnBack.setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
