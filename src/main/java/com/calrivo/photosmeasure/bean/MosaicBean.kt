/*
 * Holds one mosaic stroke: its Path and brush width, width zero until set.
 */
package com.calrivo.photosmeasure.bean

import android.graphics.Path

class MosaicBean {

//    业务：Mosaic

    /**
     * 路径
     */
    private var path: Path? = null

    /**
     * 涂鸦宽度
     */
    var paintWidth: Float = 0f

    fun getPath(): Path? {
        return path
    }

    /**
     * Keeps the caller's Path object itself, so later edits to it show here.
     */
    fun setPath(path: Path) {
        this.path = path
    }
}
