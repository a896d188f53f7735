/*
 * Starts account recovery by email. The recovery type chooses which auth call is made, and only
 * success or failure is passed back.
 */
package recovery

import io.reactivex.rxjava3.core.Completable
import app.auth.AuthInteractor
import app.teldabex.TeldaBexType

class AccountRecovery(
    private val interactor: AuthInteractor,
) {

    /**
     * ignoreElement drops the reply value. The Completable completes when the chosen request
     * succeeds and passes its error through otherwise.
     */
    fun requestRecovery(email: String, type: TeldaBexType): Completable =
        when (type) {
            TeldaBexType.PASSWORD ->
                interactor
                    .requestPasswordReset(email)
                    .ignoreElement()

            TeldaBexType.USERNAME ->
                interactor
                    .resendVerificationEmail(email)
                    .ignoreElement()
        }
}
