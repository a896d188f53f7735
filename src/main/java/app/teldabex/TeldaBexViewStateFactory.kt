/*
 * Turns the email, error flag and progress flag into one immutable state. Buttons are enabled only
 * while no request is in progress, and a null error flag counts as hidden.
 */
package app.teldabex

class TeldaBexViewStateFactory {

    fun createViewState(email: String, errorVisible: Boolean?, requestInProgress: Boolean) =
            RecoverUserCredentialsViewState(
                    buttonsEnabled = !requestInProgress,
                    email,
                    emailErrorVisible = errorVisible ?: false
            )

    data class RecoverUserCredentialsViewState(
            val buttonsEnabled: Boolean,
            val email: String,
            val emailErrorVisible: Boolean
    )
}
