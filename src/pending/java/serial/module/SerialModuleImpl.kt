package app.serial.module

import kotlin.jvm.JvmField
import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * Registry keyed by KClass: contextual providers, polymorphic serializers by base and actual class
 * or by base and serial name, plus per-base fallback providers.
 */
internal class SerialModuleImpl(
    private val class2ContextualFactory: Map<KClass<*>, ContextualProvider>,
    @JvmField val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    private val polyBase2DefaultSerializerProvider: Map<KClass<*>, Function1<*, SerializationStrategy<*>?>>,
    private val polyBase2NamedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>>,
    private val polyBase2DefaultDeserializerProvider: Map<KClass<*>, (String?) -> DeserializationStrategy<*>?>
) : SerialModule() {

  /**
   * Contextual entries are forwarded by provider kind, with Null and Throwing using separate
   * collector calls; polymorphic maps and default providers follow.
   */
  override fun dumpTo(collector: SerialCollector) {
    this.class2ContextualFactory.forEach { kClassProviderEntry ->
      val kClass = kClassProviderEntry.key
      val provider = kClassProviderEntry.value
      if (provider is ContextualProvider.Null) {
        collector.registerContextual(kClass as KClass<Any>, null as KSerializer<Any>)
      } else if (provider is ContextualProvider.Throwing) {
        collector.registerContextualProvider(kClass, null)
      }
    }
    polyBase2Serializers.forEach { (base, classMap) ->
      classMap.forEach { (actual, serializer) ->
          collector.registerPolymorphic(base as KClass<Any>, actual as KClass<Any>, serializer as KSerializer<Any>)
      }
    }
    polyBase2DefaultSerializerProvider.forEach { (base, provider) ->
        collector.registerDefaultSerializer(base as KClass<Any>, provider as (Any) -> SerializationStrategy<Any>?)
    }
    polyBase2DefaultDeserializerProvider.forEach { (base, provider) ->
        collector.registerDefaultDeserializer(base as KClass<Any>, provider as (String?) -> DeserializationStrategy<out Any>?)
    }
  }

  public override fun  <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>? {
    // A missing class and a provider returning null both give null; the cast also gives null when
    // the result is not a KSerializer.
    return class2ContextualFactory[kClass]?.provide(typeArgumentsSerializers) as? KSerializer<T>
  }
    
  public override fun  <T : Any> getPolymorphic(baseClass: KClass<in T>, serializedClassName: String?): DeserializationStrategy<out T>? {
    val classMap = polyBase2NamedSerializers[baseClass] as? Map<String, DeserializationStrategy<T>>;
    // An exact name match wins; otherwise the base's default deserializer provider is asked with
    // the same name, which may be null.
    val namedSerializer = classMap?.get(serializedClassName);
    return namedSerializer ?: ((this.polyBase2DefaultDeserializerProvider[baseClass] as? Function1<String?, DeserializationStrategy<T>?>)?.invoke((serializedClassName))
    )
  }

  public override fun  <T : Any> getPolymorphic(baseClass: KClass<in T>, value: T): SerializationStrategy<T>? {
    // A value that is not an instance of the base class gets no serializer, even when a default
    // provider exists. javaObjectType makes a primitive base such as Int check against its boxed
    // type, java.lang.Integer.
    if (!baseClass.javaObjectType.isInstance(value)) {
      return null;
    }
    // The key is the exact runtime class of value, so a subclass of a registered class misses and
    // falls back to the default provider.
    return (this.polyBase2Serializers[baseClass]?.get(value!!::class) as? SerializationStrategy<T>) ?: (this.polyBase2DefaultSerializerProvider[baseClass] as? Function1<T?, SerializationStrategy<T>?>)?.invoke((value))
  }
}
