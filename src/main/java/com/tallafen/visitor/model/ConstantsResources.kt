package com.tallafen.visitor.model

import android.content.Context
import com.tallafen.visitor.R

/**
 * Lists the app ships for when the backend's lists can't be had.
 */
class ConstantsResources(private val context: Context) {

    /** The relationships a visitor may have to an inmate. */
    fun defaultList(): List<String> = context.resources.getStringArray(R.array.default_relationships).toList()
}
