/*
 * Shows a full-screen WebView for the URL in the "action_url" extra. A WebViewClient shows the
 * progress bar when a page starts and hides it once the page is visible or finished. Without that
 * extra the activity finishes at once. If the layout has a back view, tapping it finishes the
 * activity through closeActivity.
 */
package com.velsalin.fireworklibrary.views

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.velsalin.fireworklibrary.R

class FireworkWebClientActivity : AppCompatActivity() {

    private var progressBar: ProgressBar? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("action_url")) {
            // Window features must be requested before setContentView, which is why this comes
            // first.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            // If the extra exists but holds null, the URL becomes empty and nothing is loaded.
            val url = intent.getStringExtra("action_url") ?: ""
            setContentView(R.layout.fw_activity_web_client)

            progressBar = findViewById(R.id.loading)
            val webView = findViewById<WebView>(R.id.webview)
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.webViewClient = MyWebViewClient(progressBar)
            if (url.isNotEmpty())
                webView.loadUrl(url)
        } else {
            // onCreate keeps running after finish(), so the back-button lookup below still
            // executes. The lookup is nullable, so a missing view is skipped.
            finish()
        }
        findViewById<View?>(R.id.back)?.setOnClickListener { v ->
            closeActivity(
                this,
                v
            )
        }
    }

    /**
     * The progress bar may be null, and each callback touches it only through a safe call.
     */
    class MyWebViewClient(progressBar: ProgressBar?) : WebViewClient() {

        private var progressBar: ProgressBar? = progressBar

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        /**
         * Hides the bar as soon as the new page's content is committed for display, which can be
         * before all of its resources have loaded.
         */
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            progressBar?.run {
                visibility = View.GONE
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar?.run {
                visibility = View.GONE
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar?.run {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Takes a View parameter, so it is an overload and does not override the activity's
     * parameterless onBackPressed.
     */
    fun onBackPressed(v: View) {
        finish()
    }

    companion object {
        fun closeActivity(activity: FireworkWebClientActivity, v: View) {
            activity.finish()
        }
    }
}
