package app.response

import app.error.ApiException
import s9.c_2

data class Response<T>(
  @field:c_2("ok") val ok: Boolean,
  @field:c_2("body") val body: T?,
  @field:c_2("error") val error: String?
) {
  /**
   * Throws when ok is false or body is null, passing the error string.
   */
  fun getOrThrow(): T {
    return if (ok && body != null) body else throw ApiException(error)
  }
}
