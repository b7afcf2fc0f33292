/*
 * A subclass must write only onError and onResponse; onBefore and onAfter do nothing by default.
 */
package callback

import okhttp3.Call
import okhttp3.Request

/**
 * The result of a request sent with [request.HttpClient.enqueue], delivered on the main thread:
 * [onBefore], then [onResponse] with the body text (a String) or [onError], then [onAfter].
 */
abstract class ResultCallback {

    open fun onBefore(request: Request, id: Int) {}

    open fun onAfter(id: Int) {}

    abstract fun onError(call: Call, e: Exception, id: Int)

    /**
     * The response is typed Any, so a subclass casts it before reading it.
     */
    abstract fun onResponse(response: Any, id: Int)
}
