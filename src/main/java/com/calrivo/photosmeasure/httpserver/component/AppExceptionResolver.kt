/*
 * Turns any exception thrown while handling a request into a JSON failure response. The message is
 * logged first, then the JSON is built from the request path and the exception message.
 */
package com.calrivo.photosmeasure.httpserver.component

import com.calrivo.photosmeasure.httpserver.util.JsonUtils
import com.calrivo.photosmeasure.httpserver.util.Logger
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.error.HttpException
import com.yanzhenjie.andserver.framework.ExceptionResolver
import com.yanzhenjie.andserver.framework.body.JsonBody

class AppExceptionResolver : ExceptionResolver {

    /**
     * 异常处理
     *
     * @param request  请求对象
     * @param response 响应对象
     * @param e        发生的异常
     */
    override fun onResolve(request: HttpRequest, response: HttpResponse, e: Throwable) {
        Logger.e(
            "api异常："
                    + e.message
        )
        val json: String
        // An HttpException keeps its own status code, e.g. 404 or 405. Every other throwable
        // becomes 500. The JSON body is built the same way in both branches.
        if (e is HttpException) {
            val statusCode: Int = e.statusCode
            response.setStatus(statusCode)
            json = JsonUtils.failedJson(
                request.path,
                e.message
            )
        } else {
            response.setStatus(500)
            json = JsonUtils.failedJson(
                request.path,
                e.message
            )
        }
        response.setBody(JsonBody(json))
    }

}
