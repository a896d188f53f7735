/*
 * Base for classes holding one typed value alongside the app's default SharedPreferences, which
 * are opened lazily on first use.
 */
package com.tallafen.visitor.model

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

abstract class PreferenceHolder<T>(private val context: Context, protected val value: T) {

    protected val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }
}
