package recovery

import Ke.b_2
import app.auth.AuthInteractor
import app.teldabex.TeldaBexType

class AccountRecovery(
    private val interactor: AuthInteractor,
) {

    fun requestRecovery(email: String, type: TeldaBexType): b_2 =
        when (type) {
            TeldaBexType.PASSWORD ->
                interactor
                    .resendVerificationEmail(email)
                    .q()

            TeldaBexType.USERNAME ->
                interactor
                    .requestPasswordReset(email)
                    .q()
        }
}
