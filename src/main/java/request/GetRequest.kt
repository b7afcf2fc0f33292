/*
 * Builds a GET from the shared builder, so url, tag and headers come from OkHttpRequest and no
 * body is sent.
 */
package request

import okhttp3.Request

/** A GET of [url] as given (its query is already in the url; params are not appended). */
class GetRequest(
    url: String,
    tag: Any?,
    params: Map<String, String>?,
    headers: Map<String, String>?,
    id: Int
) : OkHttpRequest(url, tag, params, headers, id) {

    override fun generateRequest(): Request = builder().get().build()
}
