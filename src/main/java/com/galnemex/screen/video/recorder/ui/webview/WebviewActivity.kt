/*
 * onCreate sets up the binding, then the action bar with Up enabled and the extra title. It then
 * gives the WebView a client for URL loading and a chrome client that drives the webProgress bar.
 * Without a k_url extra the WebView stays empty.
 */
package com.galnemex.screen.video.recorder.ui.webview

import android.os.Bundle
import app.activity.BaseActivity
import com.bravolia.module.kernel.viewbind.ViewBindingLazy
import com.galnemex.screen.video.recorder.databinding.ActivityWebviewBinding
import e.m.a.n.webview.ProgressChromeClient
import e.m.a.n.webview.UrlLoadingWebViewClient

/**
 * Shows the web page at the "k_url" extra, titled by the "k_title" extra.
 */
class WebviewActivity : BaseActivity() {
    private val binding by ViewBindingLazy(ActivityWebviewBinding::class, this, lazy { this })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to binding inflates it here.
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = intent.getStringExtra("k_title")
        }
        binding.webView.webViewClient = UrlLoadingWebViewClient()
        binding.webView.webChromeClient = ProgressChromeClient(binding.webProgress)
        intent.getStringExtra("k_url")?.let { binding.webView.loadUrl(it) }
    }
}
