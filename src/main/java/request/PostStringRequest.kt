/*
 * Posts the content string as the body, turned into bytes by toRequestBody with the given media
 * type, on a builder that already carries url, tag and headers.
 */
package request

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A POST of [content]. With a null [mediaType] the body carries no type of its own, so a
 * Content-Type given in the headers is what is sent.
 */
class PostStringRequest(
    url: String,
    tag: Any?,
    params: Map<String, String>?,
    headers: Map<String, String>?,
    val content: String,
    val mediaType: MediaType?,
    id: Int
) : OkHttpRequest(url, tag, params, headers, id) {

    override fun generateRequest(): Request = builder().post(content.toRequestBody(mediaType)).build()
}
