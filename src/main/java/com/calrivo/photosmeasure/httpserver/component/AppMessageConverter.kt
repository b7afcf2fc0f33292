/*
 * Handles JSON for the server in both directions through JsonUtils. Handler return values are
 * serialized into a JSON body. Request bodies are read fully into memory, decoded to text and
 * parsed into the requested parameter type.
 */
package com.calrivo.photosmeasure.httpserver.component

import com.calrivo.photosmeasure.httpserver.util.JsonUtils
import com.yanzhenjie.andserver.http.ResponseBody
import com.yanzhenjie.andserver.util.MediaType
import com.yanzhenjie.andserver.util.IOUtils
import com.yanzhenjie.andserver.framework.MessageConverter
import com.yanzhenjie.andserver.framework.body.JsonBody
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type

class AppMessageConverter : MessageConverter {
    /**
     * 对象参数转 HttpResult （序列化）
     *
     * @param output    对象
     * @param mediaType http响应内容类型
     * @return HttpResult
     */
    override fun convert(output: Any?, mediaType: MediaType?): ResponseBody {
        // The media type is ignored, and every result, null included, goes to JsonUtils.toJson.
        return JsonBody(JsonUtils.toJson(output))
    }

    /**
     * HttpBody 转 对象参数（反序列化）
     *
     * @param stream    输入流
     * @param mediaType http请求内容类型
     * @param type      目标类型
     * @param <T>       类型
     * @return 对象
     * @throws IOException 读输入流异常
     */
    @Throws(IOException::class)
    override fun <T> convert(stream: InputStream, mediaType: MediaType?, type: Type): T {
        val charset = if (mediaType != null) mediaType.charset else null
        // With no charset in the Content-Type, Kotlin's String(ByteArray) decodes the bytes as
        // UTF-8. Otherwise the declared charset, e.g. ISO-8859-1, is used. Both branches buffer
        // the whole stream before parsing.
        return if (charset == null) {
            val out = ByteArrayOutputStream()
            IOUtils.write(stream, out)
            out.close()
            val data = out.toByteArray()
            JsonUtils.parseJson(String(data), type)
        } else {
            val out = ByteArrayOutputStream()
            IOUtils.write(stream, out)
            out.close()
            val data = out.toByteArray()
            JsonUtils.parseJson(String(data, charset), type)
        }
    }
}
