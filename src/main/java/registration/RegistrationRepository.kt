package registration

import app.response.ApiResponse
import app.user.User
import io.reactivex.Single
import model.photo.MivatiaResponse
import presenter.factory.Api

/**
 * The visitor's registration details at the backend: a field left null is not changed.
 */
class RegistrationRepository(private val api: Api) {

    fun updateRegistration(
        oldPassword: String?,
        newPassword: String?,
        birthDate: String?,
        email: String?,
        phone: String?,
        street: String?,
        city: String?,
        stateId: String?,
        zip: String?,
        isNotificationSubscriptionEnabled: Boolean?
    ): Single<ApiResponse<User>> =
        api.updateRegistration(oldPassword, newPassword, birthDate, email, phone, street, city, stateId, zip,
            isNotificationSubscriptionEnabled)

    /** The visitor's visits. */
    fun getRegistration(): Single<ApiResponse<MivatiaResponse>> = api.getRegistration()
}
