package com.calrivo.photosmeasure.httpserver.component

import android.content.Context
import website.StaticResourceHandler
import config.ServerConfig
import config.ServerConfigurer
import java.io.File
import java.util.Locale
import kotlin.text.endsWith

class AppConfig : ServerConfigurer {
    /**
     * 配置
     *
     * @param context  上下文
     * @param delegate 配置代理
     */
    override fun onConfig(context: Context, delegate: ServerConfigurer.Delegate) {
        val lang: String = context.resources.configuration.locale.language.lowercase(Locale.getDefault())
        val indexHtml: String = if (lang.endsWith("zh")) "index_CN.html" else "index_EN.html"

        val staticResourceHandler = StaticResourceHandler(context, "/httpfilemanager", indexHtml)
        // 添加静态文件资源处理器
        delegate.handlers.add(staticResourceHandler)

        // 文件上传缓存目录
        val builder = ServerConfig.Builder()
        builder.rangeStart = -1L
        builder.rangeEnd = -1L
        builder.bufferSize = 10240
        builder.tempDir = File(context.cacheDir, "_server_upload_cache_") // 缓存目录
        val serverConfig: ServerConfig = ServerConfig(builder)
        delegate.config = serverConfig
    }
}
