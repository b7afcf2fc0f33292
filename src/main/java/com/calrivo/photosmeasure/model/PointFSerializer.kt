/*
 * Stores a PointF as one "x,y" string for kotlinx.serialization and parses that string back.
 */
package com.calrivo.photosmeasure.model

import android.graphics.PointF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PointFSerializer : KSerializer<PointF> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PointF", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): PointF {
        val str = decoder.decodeString()
        // Each part that is not a number becomes 0, so "abc,2" gives PointF(0, 2), while "3.5,7"
        // gives PointF(3.5, 7).
        str.trim().split(",").also {
            val left = it[0].toFloatOrNull() ?: 0f
            val top = it[1].toFloatOrNull() ?: 0f

            return PointF(left, top)
        }
    }

    override fun serialize(encoder: Encoder, value: PointF) {
        // Writes Kotlin's Float text forms, for example "3.0,7.5", which deserialize reads back to
        // the same point.
        encoder.encodeString("${value.x},${value.y}")
    }
}
