/*
 * Runs before each handler and refuses the protected ones to callers whose session lacks the login
 * flag, by throwing instead of returning.
 */
package com.calrivo.photosmeasure.httpserver.component

import com.yanzhenjie.andserver.error.HttpException
import com.yanzhenjie.andserver.framework.HandlerInterceptor
import com.yanzhenjie.andserver.framework.handler.MethodHandler
import com.yanzhenjie.andserver.framework.handler.RequestHandler
import com.yanzhenjie.andserver.framework.mapping.Addition
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse

/**
 * Session gate: a handler whose Addition reads {"login"} / {true} needs the session attribute
 * [LOGIN_ATTRIBUTE] that /login sets; without it the request fails with 401. Every other request
 * passes (returns false, so the chain goes on).
 */
class LoginInterceptor : HandlerInterceptor {

    override fun onIntercept(request: HttpRequest, response: HttpResponse, handler: RequestHandler): Boolean {
        // Handlers that are not a MethodHandler are never checked.
        if (handler is MethodHandler && isLogin(handler.addition)) {
            val session = request.session
            // The attribute must be the Boolean true; a missing session, a missing attribute or
            // any other value, such as the string "true", gives 401.
            if (session == null || session.getAttribute(LOGIN_ATTRIBUTE) != true) {
                throw HttpException(401, "You are not logged in yet.")
            }
        }
        return false
    }

    private fun isLogin(addition: Addition?): Boolean {
        val stringType = addition?.stringType
        val booleanType = addition?.booleanType
        // Missing or empty arrays mean the handler has no login rule.
        if (stringType.isNullOrEmpty() || booleanType == null || booleanType.isEmpty()) return false
        // Only the first entry of each array counts, so {"login"} / {false} or {"other"} / {true}
        // pass without a session check.
        return stringType[0] == "login" && booleanType[0]
    }

    companion object {
        /** Set to true in the session by FileManagerController.login. */
        const val LOGIN_ATTRIBUTE = "USER.LOGIN.SIGN"
    }
}
