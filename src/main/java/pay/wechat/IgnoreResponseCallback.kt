/*
 * Serves as a response callback whose before, error, after and response hooks all do nothing, so a
 * request's outcome is discarded.
 */
package pay.wechat

import callback.ResultCallback
import okhttp3.Call
import okhttp3.Request

/**
 * 忽略响应的 HTTP 回调，用于不需要处理返回结果的请求场景。
 *
 * 所有回调方法均为空实现，不处理任何数据。
 */
class IgnoreResponseCallback : ResultCallback() {

    override fun onBefore(request: Request, id: Int) {}

    override fun onError(call: Call, e: Exception, id: Int) {}

    override fun onAfter(id: Int) {}

    override fun onResponse(response: Any, id: Int) {}
}
