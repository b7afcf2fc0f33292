/*
 * Serializes a Date as one primitive long of epoch milliseconds and rebuilds it from that long.
 * The encoded form carries no time zone or text pattern.
 */
package com.calrivo.photosmeasure.model

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeLong(value.time)
    }

    override fun deserialize(decoder: Decoder): Date {
        // Any long decodes, including negative values for instants before the epoch.
        return Date(decoder.decodeLong())
    }
}
