/*
 * Keeps the typed email, an error flag and a progress flag as LiveData and merges them into one
 * view state. A recover click validates the email, and a valid one is sent with its TeldaBexType
 * to AccountRecovery. Success posts that type as a navigation event for the fragment, while
 * failures are only logged.
 */
package app.teldabex

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import android.util.Patterns
import app.rx.ProgressHandler
import app.ui2.BaseViewModel
import io.reactivex.rxjava3.kotlin.addTo
import livedata.EventLiveData
import recovery.AccountRecovery
import timber.log.Timber

class TeldaBexViewModel(
        private val recoverUserCredentials: AccountRecovery,
        private val viewFactory: TeldaBexViewStateFactory
) : BaseViewModel() {

    private val emailInput = MutableLiveData("")
    private val emailErrorVisible = MutableLiveData(false)
    private val requestInProgress = MutableLiveData(false)

    /**
     * Changing any of the three inputs rebuilds the state through the nested switchMap and map.
     */
    val viewState: LiveData<TeldaBexViewStateFactory.RecoverUserCredentialsViewState> = emailInput.switchMap { email ->
        emailErrorVisible.switchMap { errorVisible ->
            requestInProgress.map { requestInProgress ->
                viewFactory.createViewState(email, errorVisible, requestInProgress)
            }
        }
    }

    private val mutableNavigationEvents = EventLiveData<TeldaBexType>()
    val navigationEvents: LiveData<TeldaBexType> = mutableNavigationEvents

    /**
     * A null value reads as empty text.
     */
    private val emailText: String
        get() = emailInput.value ?: ""

    private fun isEmailEmpty(): Boolean = emailText.isEmpty()

    private fun isEmailValid(): Boolean {
        val text = emailText
        return text.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    private fun publishSelectedType(type: TeldaBexType) {
        mutableNavigationEvents.postValue(type)
    }

    private fun resetEmailError() {
        // Posts only while the error is showing, so typing does not emit a redundant state.
        if (emailErrorVisible.value == true) emailErrorVisible.postValue(false)
    }

    fun onEmailChanged(query: CharSequence) {
        // postValue applies later on the main thread, so emailText read right after may still hold
        // the old text.
        emailInput.postValue(query.toString())
        resetEmailError()
    }

    fun onPasswordRecoverClick() {
        submitRecovery(TeldaBexType.PASSWORD)
    }

    fun onUsernameRecoverClick() {
        submitRecovery(TeldaBexType.USERNAME)
    }

    private fun submitRecovery(type: TeldaBexType) {
        // An empty or malformed email sends nothing and shows the email error instead.
        if (!isEmailEmpty() && isEmailValid()) {
            recoverUserCredentials.requestRecovery(emailText, type)
                    .compose(ProgressHandler { progress -> requestInProgress.postValue(progress) })
                    .subscribe({ onRecoverSuccess(type) }, this::onRecoverError).addTo(helper)
        } else
            emailErrorVisible.postValue(true)
    }

    private fun onRecoverSuccess(type: TeldaBexType) {
        publishSelectedType(type)
    }

    private fun onRecoverError(e: Throwable) {
        Timber.e(e)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Clearing helper disposes in-flight requests, so no navigation event is posted after the
        // screen stops.
        helper.clear()
    }
}
