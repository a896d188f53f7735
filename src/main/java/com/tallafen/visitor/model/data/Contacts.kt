/*
 * Holds the refund and support email addresses, support phone and work hours, read from JSON
 * fields of the same names.
 */
package com.tallafen.visitor.model.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Contacts(
    @SerializedName("refundEmail") val refundEmail: String,
    @SerializedName("supportEmail") val supportEmail: String,
    @SerializedName("supportPhone") val supportPhone: String,
    @SerializedName("workHours") val workHours: String
)
