/*
 * Configures the embedded AndServer web server: it serves the file-manager page from app assets
 * under /httpfilemanager and sets how multipart uploads are buffered.
 */
package com.calrivo.photosmeasure.httpserver.component

import android.content.Context
import com.yanzhenjie.andserver.framework.config.Multipart
import com.yanzhenjie.andserver.framework.config.WebConfig
import com.yanzhenjie.andserver.framework.website.AssetsWebsite
import java.io.File
import java.util.Locale
import kotlin.text.endsWith

class AppConfig : WebConfig {
    /**
     * 配置
     *
     * @param context  上下文
     * @param delegate 配置代理
     */
    override fun onConfig(context: Context, delegate: WebConfig.Delegate) {
        val lang: String = context.resources.configuration.locale.language.lowercase(Locale.getDefault())
        // A device language such as "zh" selects index_CN.html, and any other language, e.g. "en",
        // gets index_EN.html.
        val indexHtml: String = if (lang.endsWith("zh")) "index_CN.html" else "index_EN.html"

        val staticResourceHandler = AssetsWebsite(context, "/httpfilemanager", indexHtml)
        // 添加静态文件资源处理器
        delegate.addWebsite(staticResourceHandler)

        // 文件上传缓存目录
        val multipart: Multipart = Multipart.newBuilder()
            .allFileMaxSize(-1L)
            .fileMaxSize(-1L)
            .maxInMemorySize(10240)
            .uploadTempDir(File(context.cacheDir, "_server_upload_cache_")) // 缓存目录
            .build()
        // Both size caps are -1, so neither total nor per-file size is limited. Parts over 10240
        // bytes are spooled to the app's cache folder instead of being held in memory.
        delegate.setMultipart(multipart)
    }
}
