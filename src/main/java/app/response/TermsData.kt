package app.response

import com.google.gson.annotations.SerializedName

/**
 * The terms and conditions text that the backend serves.
 */
data class TermsData(
  @field:SerializedName("terms_text") val terms: String
)
