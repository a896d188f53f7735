/*
 * Stores Boolean properties in shared preferences, using each delegated property's name as the
 * preference key.
 */
package com.tallafen.visitor.model

import android.content.Context

import kotlin.reflect.KProperty

class BooleanPreferenceDelegate(context: Context, default: Boolean) : PreferenceHolder<Boolean>(context, default) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        // Unset keys fall back to value inherited from PreferenceHolder.
        return prefs.getBoolean(property.name, value)
    }

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Boolean
    ) {
        prefs.edit().putBoolean(property.name, value).apply()
    }
}
