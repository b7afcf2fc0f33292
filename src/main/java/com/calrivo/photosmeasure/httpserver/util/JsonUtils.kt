/*
 * Wraps one shared Gson instance in static calls that Java and Kotlin code can reach without an
 * instance.
 */
package com.calrivo.photosmeasure.httpserver.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * JSON for the file server (Gson): handler results out, request bodies in, and the error object
 * {"isSuccess":false,"path":...,"errorMsg":...} that the web page shows.
 */
object JsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> parseJson(json: String, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun failedJson(path: String?, message: String?): String {
        val json = JsonObject()
        json.addProperty("isSuccess", false)
        json.addProperty("path", path)
        json.addProperty("errorMsg", message)
        return gson.toJson(json)
    }
}
