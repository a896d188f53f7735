/*
 * Wraps two repository calls as Singles passed through applyAsync: one deletes the account and
 * fails unless the backend reports success, the other forwards optional profile changes unchanged.
 */
package app.account

import app.response.ApiResponse
import app.util2.applyAsync
import io.reactivex.Single
import registration.RegistrationRepository
import app.user.User

class AccountDeleter(private val registrationRepository: RegistrationRepository, private val accountRepository: AccountRepository) {

    fun deleteAccount(): Single<Unit> =
        accountRepository
            .deleteAccount()
            .map {
                // getOrThrow rethrows a failed result, and a null status is treated like false, so
                // both end the Single with an error.
                if (it.getOrThrow().status != true) {
                    throw IllegalStateException("Account Deletion Error")
                }
            }
            .applyAsync()

    /**
     * Every field defaults to null and is passed through as-is to the repository.
     */
    fun updateRegistration(
        oldPassword: String? = null,
        newPassword: String? = null,
        birthDate: String? = null,
        email: String? = null,
        phone: String? = null,
        street: String? = null,
        city: String? = null,
        stateId: String? = null,
        zip: String? = null,
        isNotificationSubscriptionEnabled: Boolean? = null
    ): Single<ApiResponse<User>> =
        registrationRepository
            .updateRegistration(oldPassword, newPassword, birthDate, email, phone, street, city, stateId, zip, isNotificationSubscriptionEnabled)
            .applyAsync()
}
