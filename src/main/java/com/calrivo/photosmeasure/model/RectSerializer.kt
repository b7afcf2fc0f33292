/*
 * Stores a Rect as a "left,top,width,height" string, not as right and bottom, and rebuilds right
 * and bottom from those values when reading.
 */
package com.calrivo.photosmeasure.model

import android.graphics.Rect
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RectSerializer : KSerializer<Rect> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Rect", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Rect {
        val str = decoder.decodeString()
        // Parts are parsed as floats and truncated to ints. A non-numeric left or top becomes 0,
        // and a non-numeric width or height becomes 300 or 200, so "10,20,x,y" gives Rect(10, 20,
        // 310, 220).
        str.trim().split(",").also {
            val left = it[0].toFloatOrNull() ?: 0f
            val top = it[1].toFloatOrNull() ?: 0f
            val width = it[2].toFloatOrNull() ?: 300f
            val height = it[3].toFloatOrNull() ?: 200f
            return Rect(
                left.toInt(), top.toInt(), (left + width).toInt(), (top + height).toInt()
            )
        }
    }

    override fun serialize(encoder: Encoder, value: Rect) {
        // Rect(10, 20, 110, 70) is written as "10,20,100,50".
        encoder.encodeString("${value.left},${value.top},${value.width()},${value.height()}")
    }
}
