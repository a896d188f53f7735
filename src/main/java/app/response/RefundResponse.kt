package app.response

import s9.c_2

/**
 * Unlike ApiResponse, this has no body, and cause may be null.
 */
data class RefundResponse(
  @field:c_2("ok") var ok: Boolean,
  @field:c_2("cause") var cause: BindingInclude?
)
