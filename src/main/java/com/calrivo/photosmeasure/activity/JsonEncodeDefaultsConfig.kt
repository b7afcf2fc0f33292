/*
 * Builder hook for a kotlinx Json instance that turns on encoding of default property values.
 */
package com.calrivo.photosmeasure.activity

import kotlinx.serialization.json.JsonBuilder

object JsonEncodeDefaultsConfig : Function1<JsonBuilder, Unit> {
    override fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.encodeDefaults = true
    }
}
