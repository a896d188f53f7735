/*
 * Builds CacheProperty objects backed by AndroidX DataStore: preference keys go through
 * DataStoreCacheSource and proto files through ProtoCacheSource, each wrapped in Cache. Writable
 * variants pair that Cache with a default in FallbackCache. Mapped variants add a MappedCache that
 * uses a ValueMapper to convert between the model type and the stored type.
 */
package persistence.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.preferences.core.Preferences
import app.cache.Cache
import app.cache.CacheProperty
import app.cache.CacheSource
import app.cache.FallbackCache
import app.cache.MappedCache
import app.cache.ValueMapper

fun <T> DataStore<Preferences>.readValue(key: Preferences.Key<T>): CacheProperty<T> {
    return cacheSourceFor(key)
}

fun <T> DataStore<Preferences>.writeValue(key: Preferences.Key<T>, default: T): CacheProperty<T> {
    return FallbackCache(default, cacheSourceFor(key))
}

fun <CacheT, Model> DataStore<Preferences>.writeMapped(key: Preferences.Key<CacheT>, default: Model,
        mapper: ValueMapper<Model, CacheT>): CacheProperty<Model> {
    // The default is given as a Model, so mapper.toCache converts it first; the FallbackCache
    // below it then only ever sees the stored type.
    return MappedCache(mapper, writeValue(key, mapper.toCache(default) as CacheT))
}

fun <T> Context.protoCache(cacheName: String, serializer: Serializer<T>): CacheProperty<T> {
    val cacheSource = ProtoCacheSource(this, cacheName, serializer)
    // The serializer's own defaultValue serves as the fallback, so no separate default is taken.
    return FallbackCache(serializer.defaultValue, Cache(cacheSource))
}

fun <CacheT, Model> Context.mappedProtoCache(cacheName: String,
        serializer: Serializer<CacheT>, mapper: ValueMapper<Model, CacheT>
): CacheProperty<Model> {
    return MappedCache(mapper, protoCache(cacheName, serializer))
}

/**
 * Shared by readValue and writeValue, so both read from and write to the same key of this store.
 */
private fun <T> DataStore<Preferences>.cacheSourceFor(key: Preferences.Key<T>): Cache<T> {
    val cacheSource: CacheSource<T> = DataStoreCacheSource(key, this)
    return Cache(cacheSource)
}
