/*
 * Writes the request's path, method and parameter object as three info log lines before the
 * request reaches its handler.
 */
package com.calrivo.photosmeasure.httpserver.component

import com.calrivo.photosmeasure.httpserver.util.Logger
import com.yanzhenjie.andserver.framework.HandlerInterceptor
import com.yanzhenjie.andserver.framework.handler.RequestHandler
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse

/**
 * Logs each request's path, method and parameters; never stops the chain.
 */
class LoggerInterceptor : HandlerInterceptor {

    override fun onIntercept(request: HttpRequest, response: HttpResponse, handler: RequestHandler): Boolean {
        Logger.i("Path: " + request.path)
        // The method is logged through value(), its text form.
        Logger.i("Method: " + request.method.value())
        Logger.i("Param: " + request.parameter)
        return false
    }
}
