/*
 * Defines a sealed set of providers that map type-argument serializers to an optional serializer.
 * Each subclass answers provide differently: one throws and one returns null.
 */
package app.serial.module

import kotlinx.serialization.KSerializer

internal sealed class ContextualProvider {
    abstract fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    class Throwing : ContextualProvider() {
        override fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? {
            // provide throws NullPointerException every time it is called and never returns a
            // serializer.
            throw NullPointerException()
        }
    }

    // Holds no serializer, so it never provides one
    class Null : ContextualProvider() {
        override fun equals(other: Any?): Boolean {
            return other is Null
        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? {
            return null
        }
    }
}
