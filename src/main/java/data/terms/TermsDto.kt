/*
 * Gson-mapped payload with the terms text and whether the user agreed to it.
 */
package data.terms

import com.google.gson.annotations.SerializedName

data class TermsDto(
    @SerializedName("agreed")
    val agreed: Boolean,
    @SerializedName("terms_text")
    val termsText: String
)
