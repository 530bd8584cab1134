/*
 * Shows a web page in a WebView under a title bar. Callers launch it through start, which passes
 * the url and title as intent extras that init reads back.
 */
package com.torveto.androidclient.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.databinding.ActivityWebviewBinding
import com.torveto.androidclient.utils.addStatusBarPadding
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient

class WebviewActivity : BaseVmActivity<BaseViewModel, ActivityWebviewBinding>() {

    companion object {
        fun start(context: Context, url: String?, title: String?) {
            val intent = Intent(context, WebviewActivity::class.java)
            // These keys must match the getStringExtra calls in init.
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        vb.root.addStatusBarPadding()
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        vb.topbar.setTitle(title)

        vb.webView.settings.javaScriptEnabled = true
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        vb.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        vb.webView.webViewClient = WebViewClient()
        vb.webView.webChromeClient = WebChromeClient()

        // A null or empty url loads nothing, leaving the page blank.
        if (!url.isNullOrEmpty()) {
            vb.webView.loadUrl(url)
        }
    }
}
