/*
 * Logs a failed crop request through Timber as an error.
 */
package com.tallafen.visitor.presentation.presenter.register

import timber.log.Timber

internal object CropErrorLogger :
  (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    Timber.e(throwable)
  }
}
