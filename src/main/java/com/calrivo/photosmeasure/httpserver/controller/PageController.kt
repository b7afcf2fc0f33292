/*
 * Answers the site root with a "forward:" view naming the language-specific index page, using the
 * same "zh" suffix rule as the asset website setup.
 */
package com.calrivo.photosmeasure.httpserver.controller

import app.listeners.concat
import com.calrivo.photosmeasure.application.PMApplication
import java.util.Locale
import kotlin.text.endsWith

class PageController {

    fun index(): String {
        val language: String = PMApplication.getBaseContext().resources.configuration.locale.language.lowercase(Locale.getDefault())
        val indexHtml: String = if (language.endsWith("zh")) "index_CN.html" else "index_EN.html"

        return "forward:/".concat(indexHtml)
    }


}
