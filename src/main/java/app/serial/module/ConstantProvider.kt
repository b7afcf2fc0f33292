/*
 * Wraps one fixed serializer as a function that returns it whatever type-argument serializers it
 * is given.
 */
package app.serial.module

import kotlinx.serialization.KSerializer

internal class ConstantProvider(val serializer: KSerializer<Any?>) :
  Function1<List<KSerializer<*>>, KSerializer<Any?>> {
  override fun invoke(it: List<KSerializer<*>>): KSerializer<Any?> {
    return serializer
  }
}
