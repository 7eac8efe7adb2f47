/*
 * Shows the page in action_url in a full-screen web view inside a dialog. onCreate sets the dialog
 * style, onViewCreated configures the web view and loads the page, and every dismissal, from the
 * back view or otherwise, is passed to the listener.
 */
package com.velsalin.fireworklibrary.views

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.velsalin.fireworklibrary.DialogDismissListener
import com.velsalin.fireworklibrary.R

/** The web page of the argument action_url in a full-screen dialog; back closes it. */
class WebClientFragment : DialogFragment() {

    private var dialogDismissListener: DialogDismissListener? = null

    fun setDialogDismissListener(listener: DialogDismissListener?) {
        dialogDismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fw_activity_web_client, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The client is given the loading view to show while pages load.
        webView.webViewClient = FireworkWebClientActivity.MyWebViewClient(view.findViewById(R.id.loading))
        // Without an action_url the web view stays empty.
        arguments?.getString("action_url")?.let { webView.loadUrl(it) }
        view.findViewById<View>(R.id.back).setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, so the listener hears it whichever way the dialog closed.
        dialogDismissListener?.onDismissed()
    }
}
