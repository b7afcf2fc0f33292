package com.calrivo.photosmeasure.httpserver.component

import com.calrivo.photosmeasure.httpserver.util.JsonUtils
import http.HttpResult
import util.MediaType
import util.IoUtils
import json.JsonUtil
import framework.MessageConverter
import body.JsonResult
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
    override fun convert(output: Any?, mediaType: MediaType?): HttpResult {
        return JsonResult(JsonUtil.toJson(output))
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
        val charset = if (mediaType != null) mediaType.charset() else null
        return if (charset == null) {
            val out = ByteArrayOutputStream()
            IoUtils.copy(stream, out)
            out.close()
            val data = out.toByteArray()
            JsonUtils.parseJson(String(data), type)
        } else {
            val out = ByteArrayOutputStream()
            IoUtils.copy(stream, out)
            out.close()
            val data = out.toByteArray()
            JsonUtils.parseJson(String(data, charset), type)
        }
    }
}
