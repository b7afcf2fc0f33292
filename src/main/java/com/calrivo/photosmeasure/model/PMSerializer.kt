/*
 * Chooses which concrete model class decodes each JSON object of a polymorphic PMViewModel by
 * reading its numeric type before any decoding. Each listed PMViewType number maps to one model
 * serializer.
 */
package com.calrivo.photosmeasure.model

import com.calrivo.photosmeasure.pmview.PMViewType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Suppress("INACCESSIBLE_TYPE")
object PMSerializer: JsonContentPolymorphicSerializer<PMViewModel>(PMViewModel::class) {
    // Picks the model serializer by the "type" field; unknown types are read as lines.
    override fun selectDeserializer(element: JsonElement): KSerializer<out PMViewModel> {
        // The !! makes an object without a "type" key throw instead of falling through to the line
        // default.
        val type = element.jsonObject["type"]!!.jsonPrimitive.int
        return when(type) {
            PMViewType.LINE.type -> PMLineModel.serializer()
            PMViewType.NOTE.type -> PMNoteModel.serializer()
            PMViewType.ANGLE.type -> PMAngleModel.serializer()
            PMViewType.SHAPE.type -> PMShapeModel.serializer()
            PMViewType.ARROW.type -> PMArrowModel.serializer()
            PMViewType.WIDGET.type -> PMWidgetModel.serializer()
            else -> PMLineModel.serializer()
        }
    }
}
