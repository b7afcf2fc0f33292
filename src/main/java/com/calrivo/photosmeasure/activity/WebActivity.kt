/*
 * Shows the page named by the "url" launch extra in a WebView and titles the screen by the
 * "privacy_or_agreement" extra. The back key walks the page history before it closes the screen.
 */
package com.calrivo.photosmeasure.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.DataBindingUtil.setContentView
import com.calrivo.photosmeasure.R
import app.databinding.WebPageBinding
import app.listeners.BackClickListener
import app.listeners.PopupWebChromeClient
import app.listeners.NoOpUrlCallback
import app.ui.PageWebViewClient

class WebActivity : BaseActivity() {

    lateinit var binding: WebPageBinding

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Back steps through the WebView history first and closes the screen only when no earlier page
     * is left.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()
        ) binding.webView.goBack() else super.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = setContentView(this, R.layout.activity_web)

        val launchIntent = intent
        val intentUrl = launchIntent.getStringExtra("url")
        val contractOrPrivacy = launchIntent.getStringExtra("privacy_or_agreement")
        val isAgreement = contractOrPrivacy == "agreement"

        // "agreement" gives the agreement title and "Problem" the question title. Any other or
        // missing value falls through to the privacy title.
        if (isAgreement)
            binding.titleText.setText(R.string.privacy_dialog_agreement)
        else if (contractOrPrivacy == "Problem")
            binding.titleText.setText(R.string.question)
        else
            binding.titleText.setText(R.string.setting_private)

        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        // A missing url extra becomes the text "null" through the string template.
        binding.webView.loadUrl("$intentUrl")
        binding.webView.settings.javaScriptEnabled = true

        // The same client instance serves as the page client and is also wrapped by the chrome
        // client.
        val webViewClient = PageWebViewClient(this, NoOpUrlCallback())
        binding.webView.webChromeClient = PopupWebChromeClient(webViewClient)
        binding.webView.webViewClient = webViewClient
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.setSupportMultipleWindows(true)
        binding.webBackLinear.setOnClickListener(BackClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView once the activity is destroyed.
        binding.webView.destroy()
    }
}
