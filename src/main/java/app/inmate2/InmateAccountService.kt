package app.inmate2

import app.chat.Inmate
import app.recharge.CaldaDorState
import app.response.ApiResponse
import app.response.InmateContacts
import app.util2.applyAsync
import io.reactivex.Single
import data.remote.payment.CaldaDorRepository
import mivatia.InmateRepository
import model.photo.MivatiaResponse
import registration.RegistrationRepository

/**
 * InmateAccountService
 *
 * Wraps repository calls for inmate accounts, auto-recharge settings
 * and registration data, applying [applyAsync] to each result.
 */
class InmateAccountService(
    private val caldaDorRepository: CaldaDorRepository,
    private val accountRepository: InmateRepository,
    private val registrationRepository: RegistrationRepository
) {

    /**
     * Changes the currently selected inmate.
     *
     * @param inmateId Identifier of the inmate to select
     * @return ApiResponse wrapping the selected Inmate
     */
    fun changeInmate(inmateId: String): Single<ApiResponse<Inmate>> {
        // The id is passed through unchecked; an empty or unknown id is left to the repository.
        // Like every method here, it only adds applyAsync to the repository result.
        return accountRepository.changeInmate(inmateId)
            .applyAsync()
    }

    /**
     * Deletes the inmate account with the given id.
     *
     * @param id Identifier of the account
     * @return ApiResponse with a list of mivatia
     */
    fun deleteAccount(id: String): Single<ApiResponse<List<Inmate>>> {
        // The response type is a list of mivatia rather than the deleted account.
        return accountRepository.deleteAccount(id).applyAsync()
    }

    /**
     * Retrieves the auto-recharge configuration for a specific inmate.
     *
     * @param inmateId ID of the inmate whose auto-recharge settings
     * should be retrieved
     *
     * @return the current [CaldaDorState]
     */
    fun getCaldaDor(inmateId: String): Single<CaldaDorState> {

        // Nothing is cached in this service; each call goes to the repository, and
        // updateCaldaDor returns its own updated state.
        return caldaDorRepository
            .getCaldaDor(inmateId)
            .applyAsync()
    }

    /**
     * Fetches inmate account details from the repository.
     *
     * @param inmateId Identifier of the inmate
     * whose account information should be retrieved.
     *
     * @return an [ApiResponse] containing
     * the inmate's account details.
     */
    fun fetchAccount(inmateId: String): Single<ApiResponse<InmateContacts>> {

        // The method name differs from the call: fetchAccount is served by getInmateContacts and
        // returns InmateContacts.
        return accountRepository
            .getInmateContacts(inmateId)
            .applyAsync()
    }

    /**
     * Fetches the registration data that contains available mivatia.
     *
     * @return an [ApiResponse] containing
     * the information about available mivatia.
     */
    fun getRegistration(): Single<ApiResponse<MivatiaResponse>> {

        // This call takes no inmate id, unlike the other methods here.
        return registrationRepository
            .getRegistration()
            .applyAsync()
    }

    /**
     * Updates the auto-recharge configuration for a specific inmate.
     *
     * @param inmateId ID of the inmate whose auto-recharge is being updated
     * @param talkToMeFundsCaldaDor Whether Talk To Me funds auto-recharge should be enabled
     * @param generalFundsCaldaDor Whether general funds auto-recharge should be enabled
     *
     * @return the updated [CaldaDorState]
     */
    fun updateCaldaDor(
        inmateId: String,
        talkToMeFundsCaldaDor: Boolean,
        generalFundsCaldaDor: Boolean
    ): Single<CaldaDorState> =

        caldaDorRepository.updateCaldaDor(
            inmateId,
            talkToMeFundsCaldaDor,
            generalFundsCaldaDor
        ).applyAsync()
}
