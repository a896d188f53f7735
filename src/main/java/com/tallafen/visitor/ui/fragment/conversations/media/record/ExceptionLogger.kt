/*
 * Coroutine exception handler that logs each failure it receives through Timber.
 */
package com.tallafen.visitor.ui.fragment.conversations.media.record

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

internal class ExceptionLogger(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only logs; the exception is not rethrown.
        Timber.e(exception)
    }
}
