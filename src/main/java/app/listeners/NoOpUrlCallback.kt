/*
 * Implements UrlCallback with an empty onUrlLoaded, so every loaded url is ignored.
 */
package app.listeners

import app.ui.UrlCallback

/**
 * The web screen needs nothing done when a page has loaded.
 */
class NoOpUrlCallback : UrlCallback {
    override fun onUrlLoaded(url: String) {
    }
}
