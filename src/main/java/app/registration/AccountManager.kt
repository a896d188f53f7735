/*
 * Wraps account deletion and profile updates as RxJava Singles and passes both through applyAsync.
 * Deletion turns a response whose status is false or null into an error. Updates forward every
 * field unchanged to the registration repository.
 */
package app.registration

import app.account.AccountRepository
import app.dto.ApiResponse
import app.ext.applyAsync
import app.repository.RegistrationRepository
import app.user.User
import io.reactivex.Single

internal class AccountManager(
    private val registrationRepository: RegistrationRepository,
    private val accountRepository: AccountRepository
) {

    fun deleteAccount(): Single<Unit> {
        // getOrThrow runs before the status check, so its failure reaches the subscriber first. A
        // true status maps the response to Unit.
        return accountRepository.delete()
            .map { response ->
                if (response.getOrThrow().status != true)

                    // error throws IllegalStateException, which map delivers as the Single's
                    // error.
                    error("Account Deletion Error")
            }
            .applyAsync()
    }

    /**
     * Every parameter defaults to null, so callers name only the fields they change. The
     * repository decides what a null field means.
     */
    fun updateAccount(
        oldPassword: String? = null,
        newPassword: String? = null,
        birthDate: String? = null,
        email: String? = null,
        phone: String? = null,
        street: String? = null,
        city: String? = null,
        stateId: String? = null,
        zip: String? = null,
        isNotificationSubscriptionEnabled: Boolean? = null,
    ): Single<ApiResponse<User>> {
        return registrationRepository.updateAccount(
            oldPassword,
            newPassword,
            birthDate,
            email,
            phone,
            street,
            city,
            stateId,
            zip,
            isNotificationSubscriptionEnabled
        ).applyAsync()
    }

}
