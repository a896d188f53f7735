/*
 * Adds the setValue operator to ReadOnlyProperty so implementers can back delegated var
 * properties.
 */
package app.properties

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> : ReadOnlyProperty<T, V> {
    override operator fun getValue(thisRef: T, property: KProperty<*>): V

    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
