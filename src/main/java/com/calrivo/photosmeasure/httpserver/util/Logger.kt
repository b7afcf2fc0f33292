/*
 * Sends messages to Android's log under one fixed tag and turns a null into the text "null". Info
 * messages always print, while debug, error, verbose and warning messages print only while DEBUG
 * is true.
 */
package com.calrivo.photosmeasure.httpserver.util

import android.util.Log

/**打印功能
 */
object Logger {

    private const val DEBUG = true
    private const val TAG = "SIMPLE_LOGGER"

    @JvmStatic
    fun i(obj: Any?) {
        Log.i(TAG, obj?.toString() ?: "null")
    }

    fun d(obj: Any?) {
        if (!DEBUG) return
        Log.d(TAG, obj?.toString() ?: "null")
    }

    fun e(obj: Any?) {
        if (!DEBUG) return
        Log.e(TAG, obj?.toString() ?: "null")
    }

    fun v(obj: Any?) {
        if (!DEBUG) return
        Log.v(TAG, obj?.toString() ?: "null")
    }

    fun w(obj: Any?) {
        if (!DEBUG) return
        Log.w(TAG, obj?.toString() ?: "null")
    }

}
