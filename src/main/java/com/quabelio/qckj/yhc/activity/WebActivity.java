/*
 * Shows an ad landing page in a WebView with JavaScript and DOM storage on. The page title fills
 * the title bar, back steps through web history, and close leaves at once.
 */
package com.quabelio.qckj.yhc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.binding.WebAdBinding;

import com.quabelio.qckj.yhc.R;

/**
 * Landing page of a clicked ad (extras url and ad).
 */
public class WebActivity extends Activity {
    WebAdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhc_web);
        binding = new WebAdBinding(findViewById(R.id.rootView), findViewById(R.id.iv_back),
                findViewById(R.id.iv_close), findViewById(R.id.tv_title), findViewById(R.id.webView));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                binding.titleText.setText(title);
            }
        });
        // The back icon takes the same path as the system back key.
        binding.iconImage.setOnClickListener(v -> onBackPressed());
        binding.closeImage.setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the page stays blank.
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Web history is walked first; the activity only finishes when none is left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView to free its resources before the activity ends.
        binding.webView.destroy();
        super.onDestroy();
    }
}
