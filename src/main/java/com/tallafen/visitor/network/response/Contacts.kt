/*
 * Holds refund and support contact details read from JSON keys named like the fields, and @Keep
 * stops code shrinking from renaming or removing the class.
 */
package com.tallafen.visitor.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Contacts(
    @SerializedName("refundEmail")
    val refundEmail: String,

    @SerializedName("supportEmail")
    val supportEmail: String,

    @SerializedName("supportPhone")
    val supportPhone: String,

    @SerializedName("workHours")
    val workHours: String,
)
