/*
 * Handles a WebView's request for a new window by creating a fresh WebView that shares the given
 * PageWebViewClient and passing it back through the WebViewTransport in resultMsg. Returning true
 * tells WebView that the window was created.
 */
package app.listeners

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.ui.PageWebViewClient

class PopupWebChromeClient(private val webViewClient: PageWebViewClient) : WebChromeClient() {

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        val newWebView = WebView(view.context)
        newWebView.webViewClient = webViewClient
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = newWebView
        resultMsg.sendToTarget()
        return true
    }
}
