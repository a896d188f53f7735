/*
 * Wraps a reply whose failure is a plain error string. getOrThrow returns the body only when ok is
 * true and the body is non-null, and otherwise throws a MessageException with that string.
 */
package app.response

import app.error.MessageException
import com.google.gson.annotations.SerializedName

data class Response<T>(
  @field:SerializedName("ok") val ok: Boolean,
  @field:SerializedName("body") val body: T?,
  @field:SerializedName("error") val error: String?
) {
  @get:JvmName("isOkValue")
  val isOk: Boolean
    get() = ok

  fun isOk(): Boolean = ok

  fun getOrThrow(): T {
    return if (ok && body != null) body else throw MessageException(error)
  }
}
