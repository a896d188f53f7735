/*
 * Gson reads the JSON key add_card_result into a payload of generic type.
 */
package com.tallafen.visitor.model.server.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Body<T>(
    @SerializedName("add_card_result")
    val addCardResult: T
)
