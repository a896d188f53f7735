/*
 * Picks the auth interactor call that matches the recovery type, password reset or username
 * reminder, for the given email, and returns it passed through r().
 */
package app.recovery

import app.account.RecoveryType
import app.auth.AuthInteractor
import io.reactivex.Completable

class RecoveryRequester(
    private val interactor: AuthInteractor
) {

    fun requestRecovery(email: String, type: RecoveryType): Completable {
        val request = when (type) {
            RecoveryType.PASSWORD -> interactor.resetPassword(email)
            RecoveryType.USERNAME -> interactor.remindUsername(email)
        }
        return request.r()
    }
}
