/*
 * Holds note text settings with defaults: font size 12, white text and the default note type,
 * serializable so they can be saved and reloaded.
 */
package com.calrivo.photosmeasure.bean

import android.graphics.Color
import com.calrivo.photosmeasure.model.PMNoteType
import kotlinx.serialization.Serializable

@Serializable
class NoteBean {

//    业务：Note

    /**
     * 字号
     */
    var fontSize: Float = 12.0f

    /**
     * 字颜色
     */
    var textColor: Int = Color.WHITE

    /**
     * 注释类型
     */
    var noteType: PMNoteType = PMNoteType.Default
}
