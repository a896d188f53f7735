/*
 * Carries a validation failure whose errors map each key to nested message lists, plus a flattened
 * view.
 */
package com.tallafen.common.tools.kotlin.exception

import androidx.annotation.Keep
import app.network.api.ApiErrorKind

@Keep
data class ValidationApiError(
  val errors: Map<String, List<List<String>>>,
  val message: String,
) : ApiErrorKind {
  
  /**
   * Recomputed on each read, for example [[a, b], [c]] becomes [a, b, c].
   */
  val flattenErrors: Map<String, List<String>> get() {
    return errors.mapValues { (_, value) ->
      value.flatten()
    }
  }
}
