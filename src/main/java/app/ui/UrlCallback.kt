/*
 * Receives the address of each page whose loading has finished.
 */
package app.ui

interface UrlCallback {
    fun onUrlLoaded(url: String)
}
