/*
 * Reports each finished page's address to a UrlCallback and decides which navigations stay inside
 * the WebView. Ordinary web addresses load in place. The two listed addresses, and strings naming
 * an installed package, are handed to another app through an ACTION_VIEW intent. The remaining
 * overrides only call the base class.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class PageWebViewClient(val context: Context, var listener: UrlCallback) : WebViewClient() {
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener.onUrlLoaded(url!!)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        var isSuccess = false
        //网络地址且不是如下地址时，不跳转，继续使用webview打开
        if (URLUtil.isNetworkUrl(url) && !url.contains("https://support.example") && !url.contains("https://consumer.huawei.com/minisite/cloudservice/ads")) {
            return false
        }
        if (!url.contains("https://support.example") && !url.contains("https://consumer.huawei.com/minisite/cloudservice/ads")) {
            //url为已安装应用的包名时才跳转
            try {
                val packageManager = context.packageManager
                // Throws NameNotFoundException unless url is the package name of an installed app,
                // which leaves isSuccess false.
                packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES)
                isSuccess = true
            } catch (e: PackageManager.NameNotFoundException) {
                //未找到应用则不跳转
            }
        } else {
            //如下地址交给其它应用打开
            isSuccess = true
        }
        if (isSuccess) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }
        // True in every remaining case, so the WebView never loads these itself; an unknown
        // non-web string simply does nothing.
        return true
    }
}
