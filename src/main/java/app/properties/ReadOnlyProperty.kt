/*
 * Declares the getValue operator that lets an object act as a read-only property delegate.
 */
package app.properties

import kotlin.reflect.KProperty

interface ReadOnlyProperty<T, V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
