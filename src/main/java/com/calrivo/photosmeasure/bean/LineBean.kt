/*
 * Holds the style options for a line: width and text scales, text color, outline and
 * horizontal-text flags, and the line, end point and text kinds, each with a default.
 */
package com.calrivo.photosmeasure.bean

import android.graphics.Color
import com.calrivo.photosmeasure.model.PMLineEndPointType
import com.calrivo.photosmeasure.model.PMLineTextType
import com.calrivo.photosmeasure.model.PMLineType
import kotlinx.serialization.Serializable

/**
 * Since every field has a default, kotlinx.serialization treats each as optional when decoding.
 */
@Serializable
class LineBean {

//    业务：Line

    /**
     * 线宽
     */
    var lineScale: Float = 1.0f

    /**
     * 字号
     */
    var textScale: Float = 1.0f

    /**
     * 线种类
     */
    var lineType: PMLineType = PMLineType.Default

    /**
     * 文字是否保持水平方向
     */
    var textIsAlwaysHorizontal: Boolean = false

    /**
     * 是否描边
     */
    var hasOutline: Boolean = false

    /**
     * 字颜色
     */
    var textColor: Int = Color.WHITE

    /**
     * 端点类型
     */
    var endPointType: PMLineEndPointType = PMLineEndPointType.Default

    /**
     * 文字类型
     */
    var textType: PMLineTextType = PMLineTextType.Default
}
