package com.tallafen.visitor.model.data

import androidx.annotation.Keep
import s9.c_2

/**
 * Kept through code shrinking so the class and its fields survive minification.
 */
@Keep
data class Contacts(
    @c_2("refundEmail") val refundEmail: String,
    @c_2("supportEmail") val supportEmail: String,
    @c_2("supportPhone") val supportPhone: String,
    @c_2("workHours") val workHours: String
)
