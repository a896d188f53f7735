/*
 * Boolean property delegate that keys each stored value by the delegated property's name.
 */
package com.tallafen.visitor.model

import android.content.Context
import kotlin.reflect.KProperty

class BooleanPreference(
  context: Context,
  defaultValue: Boolean,
) : PreferencesHolder<Boolean>(
  context,
  defaultValue,
) {

  operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
    // The inherited value is the fallback when no entry exists under that name.
    return preferences.getBoolean( property.name, value )
  }

  operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
    // apply() commits the edit asynchronously.
    preferences.edit().putBoolean( property.name, value ).apply()
  }
}
