/*
 * Stores an android.util.Size as one string such as "640,480" and parses that form back into a
 * Size.
 */
package com.calrivo.photosmeasure.model

import android.util.Size
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SizeSerializer : KSerializer<Size> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Size", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Size) {
        encoder.encodeString("${value.width},${value.height}")
    }

    override fun deserialize(decoder: Decoder): Size {
        val str = decoder.decodeString()
        // Each part is parsed as a float and truncated, and an unparsable part becomes 0, so
        // "12.9,x" gives Size(12, 0). A string with no comma fails at parts[1].
        val parts = str.trim().split(",")
        val width = parts[0].toFloatOrNull() ?: 0f
        val height = parts[1].toFloatOrNull() ?: 0f
        return Size(width.toInt(), height.toInt())
    }
}
