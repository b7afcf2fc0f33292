package com.calrivo.photosmeasure.httpserver.component

import com.calrivo.photosmeasure.httpserver.util.JsonUtils
import com.calrivo.photosmeasure.httpserver.util.Logger
import http.HttpRequest
import http.HttpResponse
import http.ServerResponse
import exception.HttpStatusException
import framework.ExceptionResolver
import body.JsonResult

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
        if (e is HttpStatusException) {
            val statusCode: Int = e.statusCode
            (response as ServerResponse).connection.setStatus(statusCode)
            json = JsonUtils.failedJson(
                (response as ServerResponse).connection.request.path,
                e.message
            )
        } else {
            (response as ServerResponse).connection.setStatus(500)
            json = JsonUtils.failedJson(
                (response as ServerResponse).connection.request.path,
                e.message
            )
        }
        (response as ServerResponse).connection.setBody(ServerResponse.Body(JsonResult(json)))
    }

}
