/*
 * Read-only lookup of a state by FqName, with one shared default instance backed by an empty map.
 */
package nullability

import names.FqName

internal interface NullabilityStates<T : Any> {

    fun get(fqName: FqName): T?

    companion object {
        private val default: NullabilityStates<*> =
            MapNullabilityStates<Any>(mapOf())

        fun getDefault(): NullabilityStates<*> = default
    }
}
