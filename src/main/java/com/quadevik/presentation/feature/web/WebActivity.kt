/*
 * Shows a web page in a WebView, picked by an integer type passed in the launching intent, with a
 * matching toolbar title. Callers use the companion's start or startWithTitleAndUrl, which put the
 * type and an optional title and url into intent extras. onCreate sets up the WebView first, then
 * reads the type, sets the title and url, and calls setupWebViewAndLoadUrl. The loading widget
 * shows when a load starts and hides when the WebViewClient reports the page finished.
 */
package com.quadevik.presentation.feature.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.widgets.toolbar.ToolbarView
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity(), ToolbarView.Callback {

    // Read from the TYPE extra in onCreate; it is 0 when the extra is missing, which falls to the
    // else branch and closes the activity.
    private var type: Int = 0
    // Each handled type sets this just before calling setupWebViewAndLoadUrl, which loads it.
    private var url = ""

    companion object {

        fun start(activity: Activity, type: Int) {
            startWithTitleAndUrl(activity, null, type, null)
        }

        /**
         * A null or empty title or url is left out of the intent, so hasExtra for TITLE in
         * onCreate is true only for a non-empty title.
         */
        fun startWithTitleAndUrl(activity: Activity, title: String?, type: Int, url: String?) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("com.quadevik.scala.TYPE", type)
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("com.quadevik.scala.TITLE", title)
            }
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("com.quadevik.scala.URL", url)
            }
            activity.startActivity(intent)
        }

    }

    // Expects url to be set already; the loading indicator shown here is hidden by onPageFinished.
    private fun setupWebViewAndLoadUrl() {
        userSession.logDebug(screenName, "setupWebViewAndLoadUrl -> mUrl: $url")
        webView.loadUrl(url)
        loadingWidget.showLoading()
    }

    // Steps back through the WebView's page history first, and closes the activity only when there
    // is none.
    override fun onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onToolbarActionClick() {

    }

    override fun onToolbarBackClick() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        toolbarView.callback = this

        // The settings and clients are set before any branch below loads a page, so the first load
        // already has JavaScript, DOM storage and the finish callback.
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                super.onPageStarted(view, url, bitmap)
                userSession.logDebug(screenName, "setupWebViewAndLoadUrl -> WebViewClient->  onPageStarted: $url")
            }

            override fun onPageFinished(view: WebView, url: String) {
                userSession.logDebug(screenName, "setupWebViewAndLoadUrl -> WebViewClient->  onPageFinished: $url")
                loadingWidget.hideLoading()
            }
        }

        if (intent != null) {
            type = intent.getIntExtra("com.quadevik.scala.TYPE", 0)
            userSession.logDebug(screenName, "onCreate -> mType: $type")

            // Types other than 100, 101 and 102 finish the activity without loading anything.
            when (type) {
                // terms and conditions
                100 -> {
                    toolbarView.setTitle(resources.getString(R.string.label_terms_and_conditions))
                    url = resources.getString(R.string.url_privacy_policy)
                    setupWebViewAndLoadUrl()
                }
                // league rules from the bundled assets
                101 -> {
                    toolbarView.setTitle(resources.getString(R.string.label_league_what_is))
                    url = "file:///android_asset/league_rules.html"
                    setupWebViewAndLoadUrl()
                }
                // title and url passed in the intent
                102 -> {
                    if (intent.hasExtra("com.quadevik.scala.TITLE")) {
                        val title = intent.getStringExtra("com.quadevik.scala.TITLE")
                        toolbarView.setTitle(title)
                    } else {
                        toolbarView.setTitle("")
                    }
                    url = intent.getStringExtra("com.quadevik.scala.URL")
                    setupWebViewAndLoadUrl()
                }
                else -> finish()
            }
        }
    }
}
