/*
 * Base ViewModel that also observes a lifecycle. It keeps an Rx disposable bag disposed in
 * onCleared, a LiveData error channel fed by emitError, and a boolean busy StateFlow that markBusy
 * and clearBusy set.
 */
package app.ui2

import io.reactivex.rxjava3.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

abstract class BaseViewModel :
    ViewModel(),
    DefaultLifecycleObserver {
    /**
     * Lazy, so onCleared creates an empty bag just to dispose it if nothing used helper before.
     */
    protected val helper: CompositeDisposable by lazy { createHelper() }
    private val errorSubject = MutableLiveData<Throwable>()

    private val busyState = MutableStateFlow(false)
    private val errors: LiveData<Throwable> = errorSubject
    private val busy: StateFlow<Boolean> = busyState.asStateFlow()

    private fun createHelper(): CompositeDisposable = CompositeDisposable()

    val Errors: LiveData<Throwable>
        get() = errors

    val Busy: StateFlow<Boolean>
        get() = busy

    fun markBusy() {
        busyState.update { true }
    }

    fun clearBusy() {
        busyState.update { false }
    }

    protected fun emitError(throwable: Throwable) {
        // postValue works from any thread; several posts before the main thread runs keep only the
        // latest error.
        errorSubject.postValue(throwable)
    }

    override fun onCleared() {
        // Disposed before super.onCleared so subscriptions stop with the ViewModel.
        helper.dispose()
        super.onCleared()
    }
}
