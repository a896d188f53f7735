package app.response

import app.error.ApiException
import app.chat.ErrorCause
import s9.c_2

data class ApiResponse<T>(
  @field:c_2("ok") val ok: Boolean,
  @field:c_2("cause") val errorCause: ErrorCause?,
  @field:c_2("body") val body: T?
) {
  /**
   * A true ok with a null body still throws, and the message may be null.
   */
  fun getOrThrow(): T {
    return if (ok && body != null) body else throw ApiException(errorCause?.message)
  }
}
