/*
 * Logs a failed save or recognition through Timber as an error.
 */
package com.tallafen.visitor.presentation.presenter.register

import timber.log.Timber

internal object SaveErrorLogger :
  (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    Timber.e(throwable)
  }
}
