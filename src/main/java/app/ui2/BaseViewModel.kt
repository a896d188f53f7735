package app.ui2

import Ne.b_2
import Q8.a_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.d_2
import androidx.lifecycle.z_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

abstract class BaseViewModel :
    Y_2(),
    d_2 {
    /**
     * Created on first access, not at construction.
     */
    protected val helper: b_2 by lazy { createHelper() }
    private val errorSubject = a_2<Throwable>()

    private val busyState = MutableStateFlow(false)
    private val errors: z_2<Throwable> = errorSubject
    /**
     * Read-only view of busyState. StateFlow drops equal values, so repeated markBusy emits once.
     */
    private val busy: StateFlow<Boolean> = busyState.asStateFlow()

    private fun createHelper(): b_2 = b_2()

    val Errors: z_2<Throwable>
        get() = errors

    val Busy: StateFlow<Boolean>
        get() = busy

    fun markBusy() {
        busyState.update { true }
    }

    /**
     * The flag is not counted: one call clears it after any number of markBusy calls.
     */
    fun clearBusy() {
        busyState.update { false }
    }

    /**
     * Only subclasses can push errors.
     */
    protected fun emitError(throwable: Throwable) {
        errorSubject.m(throwable)
    }
}
