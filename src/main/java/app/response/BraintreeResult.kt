package app.response

import s9.c_2

/**
 * Read by AddCardResponse.isCardAdded when the add-card result has this type.
 */
data class BraintreeResult(
  @field:c_2("success") var success: Boolean
)
