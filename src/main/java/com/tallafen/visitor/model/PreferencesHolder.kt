/*
 * Base for typed preference holders: subclasses get a value plus the app's default
 * SharedPreferences, fetched lazily on first access.
 */
package com.tallafen.visitor.model

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * SharedPreferences holder.
 */
abstract class PreferencesHolder<T>(private val context: Context, protected val value: T) {

    protected val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }
}
