/*
 * Generic wrapper whose payload is read from the "add_card_result" key of a response.
 */
package com.tallafen.visitor.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Body<T>(
    @SerializedName("add_card_result")
    val addCardResult: T
)
