/*
 * Parses a refund reply: its ok flag and an optional BindingInclude cause.
 */
package app.response

import com.google.gson.annotations.SerializedName

data class RefundResponse(
  @field:SerializedName("ok") var ok: Boolean,
  @field:SerializedName("cause") var cause: BindingInclude?
)
