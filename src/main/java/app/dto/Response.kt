/*
 * Generic envelope for server replies, read through ok, body and error.
 */
package app.dto

import app.error.MessageException
import com.google.gson.annotations.SerializedName

data class Response<T>(
  @SerializedName("ok")
  val ok: Boolean,
  @SerializedName("body")
  val body: T?,
  @SerializedName("error")
  val error: String?
) {
  /**
   * JvmName keeps this getter from clashing with isOk() below.
   */
  @get:JvmName("isOkValue")
  val isOk: Boolean
    get() = ok

  fun isOk(): Boolean = ok


  fun getOrThrow(): T {
    // A reply with ok true but a null body also throws.
    return if (ok && body != null) {
      body
    } else {
      throw MessageException(error)
    }
  }
}
