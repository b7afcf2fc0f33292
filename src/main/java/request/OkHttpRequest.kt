/*
 * Holds a request's fields and gives subclasses a builder that already carries url, tag and
 * headers; params are stored but the builder does not use them.
 */
package request

import okhttp3.Request

/**
 * One HTTP request: url, tag, params, headers and an id handed back to the callback.
 * Subclasses build the okhttp request.
 */
abstract class OkHttpRequest(
    val url: String,
    val tag: Any?,
    val params: Map<String, String>?,
    val headers: Map<String, String>?,
    val id: Int
) {
    abstract fun generateRequest(): Request

    protected fun builder(): Request.Builder {
        val builder = Request.Builder().url(url).tag(tag)
        headers?.forEach { (name, value) -> builder.header(name, value) }
        return builder
    }
}
