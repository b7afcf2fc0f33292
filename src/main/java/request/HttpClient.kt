/*
 * Sends one request through a single OkHttpClient shared by all instances and turns okhttp's
 * worker-thread callbacks into main-thread calls on a ResultCallback. onBefore is posted first.
 * Then either onResponse or onError follows, posted in the same runnable as onAfter, so onAfter
 * always comes right after the outcome. Cancelled calls, non-2xx codes and body read errors all
 * take the onError path.
 */
package request

import android.os.Handler
import android.os.Looper
import callback.ResultCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

/**
 * Sends one [OkHttpRequest] asynchronously on a shared OkHttpClient and reports to a
 * [ResultCallback] on the main thread. A reply whose code is not 2xx is an error.
 */
class HttpClient(private val request: OkHttpRequest) {

    fun enqueue(callback: ResultCallback) {
        val id = request.id
        val okRequest = request.generateRequest()
        mainHandler.post { callback.onBefore(okRequest, id) }
        client.newCall(okRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliverError(call, e, callback, id)
            }

            // Runs on an okhttp worker thread: the body is read here, off the main thread, and
            // only the finished string is posted.
            override fun onResponse(call: Call, response: Response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(call, IOException("Canceled!"), callback, id)
                        return
                    }
                    if (!response.isSuccessful) {
                        deliverError(call, IOException("request failed , reponse's code is : " + response.code), callback, id)
                        return
                    }
                    // A response without a body is delivered as an empty string.
                    val body = response.body?.string() ?: ""
                    mainHandler.post {
                        callback.onResponse(body, id)
                        callback.onAfter(id)
                    }
                } catch (e: Exception) {
                    deliverError(call, e, callback, id)
                } finally {
                    // Closed on every path, including both early returns and a failed read.
                    response.close()
                }
            }
        })
    }

    private fun deliverError(call: Call, e: Exception, callback: ResultCallback, id: Int) {
        mainHandler.post {
            callback.onError(call, e, id)
            callback.onAfter(id)
        }
    }

    companion object {
        /**
         * Created on first use and shared by every HttpClient, so all requests use one client and
         * its connection pool.
         */
        private val client: OkHttpClient by lazy { OkHttpClient() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }
}
