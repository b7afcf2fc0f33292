/*
 * Builder hook for a kotlinx Json instance that makes decoding skip keys without a matching
 * property.
 */
package com.calrivo.photosmeasure.activity

import kotlinx.serialization.json.JsonBuilder

object JsonIgnoreUnknownKeysConfig : Function1<JsonBuilder, Unit> {
    override fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.ignoreUnknownKeys = true
    }
}
