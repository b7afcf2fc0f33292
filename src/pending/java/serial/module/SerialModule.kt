package app.serial.module

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * Lookups return null when nothing matches, so callers must handle a missing serializer.
 */
sealed class SerialModule {
  abstract fun dumpTo(collector: SerialCollector)

  /**
   * Callers without type arguments get an empty list.
   */
  public abstract fun  <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<T>?

  public abstract fun  <T : Any> getPolymorphic(baseClass: KClass<in T>, serializedClassName: String?): DeserializationStrategy<out T>?
  public abstract fun  <T : Any> getPolymorphic(baseClass: KClass<in T>, value: T): SerializationStrategy<T>?

}
