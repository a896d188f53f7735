/*
 * Two-way conversion between a model type and its cached form, with nulls allowed on both sides.
 */
package app.cache

interface ValueMapper<Model, Cache> {

    fun toModel(cache: Cache?): Model?

    fun toCache(model: Model?): Cache?
}
