/*
 * Adapts a property of the stored type to one of the model type. Reads convert with toModel,
 * writes convert with toCache before delegating, and clear passes straight through.
 */
package app.cache

import kotlin.reflect.KProperty

class MappedCache<Cache, Model>(
    private val mapper: ValueMapper<Model, Cache>,
    private val cache: CacheProperty<Cache>,
) : CacheProperty<Model> {

    override fun clear() {
        cache.clear()
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Model? =
        mapper.toModel(cache.getValue(thisRef, property))

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Model?) {
        cache.setValue(thisRef, property, mapper.toCache(value))
    }
}
