@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

// Library code that the shrinker merged into PhotoUtils (Gson, Glide, coroutines, okhttp,
// kotlinx-serialization, WeChat SDK internals). Nothing calls it; it waits here for its removal.

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.SizeF
import android.view.WindowManager
import androidx.appcompat.widget.m_2
import app.codec.Passer
import app.common.AppKey
import app.coroutine.CoroutineErrors
import app.device.RomChecker
import app.marker.ConditionMarker
import app.options.Options
import app.set.FactoryProvider
import app.set.SetFactory
import app.ui.DeviceNameInfo
import app.value.Value
import com.calrivo.photosmeasure.activity.VIPActivity
import com.calrivo.photosmeasure.model.PMModel
import crop.CropCorrection
import crop.DeviceConfig
import java.util.Locale
import java.util.TreeSet
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.internal.JsonTreeDecoder
import kotlinx.serialization.json.jsonPrimitive

class PhotoUtilsInternals() : SetFactory, Passer {

    /**
     * The provider is ignored; this builds the same object as the no-argument constructor.
     */
    constructor(provider: FactoryProvider) : this()

    /**
     * Each call returns a new empty TreeSet; transcode returns its input unchanged.
     */
    override fun construct(): Any = TreeSet<Any>()

    override fun transcode(resource: Value, options: Options): Value = resource

    companion object {

        @JvmField
        val INSTANCE = PhotoUtilsInternals()

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            try {
                // The return inside let stops the error from also being reported below once a
                // handler accepted it.
                context[CoroutineExceptionHandler]?.let {
                    it.handleException(context, exception)
                    return
                }
            } catch (other: Throwable) {
                // If the handler throws, the wrapper keeps the original as a suppressed exception.
                // If the handler rethrew that same instance, it is reported unchanged, so it is
                // never added to itself.
                val currentException = if (exception === other) exception else RuntimeException("Exception while trying to handle coroutine exception", other).apply { addSuppressed(exception) }
                CoroutineErrors.report(context, currentException)
                return
            }
            CoroutineErrors.report(context, exception)
        }

        @JvmStatic
        fun isUnsafeMethod(method: String): Boolean {
            // This includes every method accepted by hasRequestBody, plus methods that change
            // state without a body.
            return hasRequestBody(method) || (method == "OPTIONS" || method == "DELETE"
                    || method == "PROPFIND" || method == "MKCOL" || method == "LOCK")
        }

        @JvmStatic
        fun hasRequestBody(method: String): Boolean {
            return method == "POST" || method == "PUT" || method == "PATCH"
                    || method == "PROPPATCH" || method == "REPORT"
        }

        @JvmStatic
        @OptIn(InternalSerializationApi::class)
        fun decodePolymorphic(decoder: JsonDecoder, deserializer: DeserializationStrategy<*>): Any? {
            // Serializers that are not polymorphic, or array polymorphism, go to the standard
            // deserializer.
            if (deserializer is AbstractPolymorphicSerializer<*> && !decoder.json.configuration.useArrayPolymorphism) {
                val classDiscriminator = getJsonClassDiscriminator(deserializer.descriptor, decoder.json)
                val jsonElement = decoder.decodeJsonElement()
                val descriptor = deserializer.descriptor
                if (jsonElement !is JsonObject) {
                    throw m_2.e(-1, "Expected ${JsonObject::class} as the serialized body of ${descriptor.serialName}, but had ${jsonElement::class}")
                }
                val element = jsonElement
                // A missing key gives null, which still reaches the lookup so a default serializer
                // can handle it.
                val discriminator = element[classDiscriminator]?.jsonPrimitive?.content
                deserializer.findPolymorphicSerializerOrNull(decoder, discriminator)?.let {
                    // The discriminator key is passed along with the element, so the chosen
                    // serializer decodes the same object.
                    return JsonTreeDecoder(decoder.json, element, classDiscriminator, it.descriptor).decodeSerializableValue(it)
                }
                throw m_2.f(-1, "Polymorphic serializer was not found for ${discriminator?.let { "class discriminator '$discriminator'" }
                        ?: "missing class discriminator ('null')"}", element.toString())
            } else {
                return deserializer.deserialize(decoder)
            }
        }

        @JvmStatic
        fun resolveObj(type: Int, value: String): Any? {
            try {
                when (type) {
                    1 -> {
                        return value.toInt()
                    }

                    2 -> {
                        return value.toLong()
                    }

                    3 -> {
                        return value
                    }

                    4 -> {
                        return value.toBoolean()
                    }

                    5 -> {
                        return value.toFloat()
                    }

                    6 -> {
                        return value.toDouble()
                    }

                    else -> {
                        Log.e("MicroMsg.SDK.PluginProvider.Resolver", "unknown type")
                    }
                }
            } catch (e: java.lang.Exception) {
                Log.e("MicroMsg.SDK.PluginProvider.Resolver", "resolveObj exception:" + e.message)
            }
            return null
        }

        /**
         * Gets the discriminator key based on the current configuration.
         *
         * The order goes as follows:
         * 1. Search for @[JsonClassDiscriminator] annotation on the current class
         * 2. Fall back on global configuration
         */
        @JvmStatic
        @OptIn(ExperimentalSerializationApi::class)
        fun getJsonClassDiscriminator(descriptor: SerialDescriptor, json: Json): String {
            for (annotation in descriptor.annotations) {
                if (annotation is JsonClassDiscriminator) return annotation.discriminator
            }
            return json.configuration.classDiscriminator
        }

        /**
         * The Float is widened to Double before the offset is added, so 2.1f gives 3 while 2.0f
         * stays 2, because the offset sits just below 16385.
         */
        @JvmStatic
        fun roundFloat(value: Float): Int {
            // adding the offset before truncating rounds up for values above -16384
            return (value + 16384.999999999996).toInt() - 16384
        }

        /**
         * If min exceeds max, values below min return min and values above max return max.
         */
        @JvmStatic
        fun clamp(x: Int, min: Int, max: Int): Int {
            if (x < min) return min
            if (x > max) return max
            return x
        }

        /**
         * Plain toInt truncates toward zero, so -2.5f would give -2; with the offset it is
         * 16381.5, truncated to 16381, minus 16384 gives -3.
         */
        @JvmStatic
        fun floorToInt(value: Float): Int {
            // adding the offset before truncating rounds down for values above -16384
            return (value + 16384.0).toInt() - 16384
        }

        @JvmStatic
        fun min(value1: Float, value2: Float): Float {
            if (value1 > value2) return value2
            return value1
        }

        @JvmField
        val conditionFalse: Any = ConditionMarker("CONDITION_FALSE")
    }
}
