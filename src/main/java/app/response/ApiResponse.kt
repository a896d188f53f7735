/*
 * Wraps a server reply made of an ok flag, an error cause and a body. getOrThrow, and getData
 * through it, returns the body or throws a MessageException carrying the cause's message.
 */
package app.response

import app.error.MessageException
import app.chat.ErrorCause
import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
  @field:SerializedName("ok") val ok: Boolean,
  @field:SerializedName("cause") val errorCause: ErrorCause?,
  @field:SerializedName("body") val body: T?
) {
  val cause: ErrorCause?
    get() = errorCause

  /**
   * Renaming the getter keeps it from clashing on the JVM with the isOk() function below.
   */
  @get:JvmName("isOkValue")
  val isOk: Boolean
    get() = ok

  fun isOk(): Boolean = ok

  fun getData(): T = getOrThrow()

  fun getOrThrow(): T {
    // An ok reply with a null body also throws.
    return if (ok && body != null) body else throw MessageException(errorCause?.message)
  }
}
