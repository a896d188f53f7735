/*
 * Logs any uncaught coroutine failure through Timber's error level and does nothing else with it.
 */
package com.tallafen.visitor.presentation.presenter.account

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

/**
 * The element is registered under the key it is given, so callers pass CoroutineExceptionHandler's
 * companion key for coroutines to find it as their handler.
 */
class LoggingExceptionHandler(handler: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(handler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
