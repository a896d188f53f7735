package facade

import Ke.w_2
import app.account.AccountRepository
import app.account.model.Cards
import app.dto.ApiResponse
import app.dto.CameraTypes
import app.ext.applyAsync
import app.inmate.InmateRepository
import app.inmate5.Inmate
import app.payment.remote.PaymentRemoteRepository
import app.recharge.CaldaDorState
import app.registration.RegistrationRepository

/**
 * Each method forwards to a single repository call and wraps it with applyAsync, adding no
 * caching, mapping or error handling here.
 */
class InmateDataFacade(
    private val caldaDorRepository: PaymentRemoteRepository,
    private val accountRepository: AccountRepository,
    private val registrationRepository: RegistrationRepository,
    private val cmsRepository: InmateRepository,
) {
    fun getAccount(inmateId: String): w_2<ApiResponse<Inmate>> {
        return accountRepository.getAccount(inmateId)
            .applyAsync()
    }

    /**
     * The id goes unchanged to getAccountList, and the list comes back as returned.
     */
    fun getTransactions(id: String): w_2<ApiResponse<List<Inmate>>> {
        return accountRepository.getAccountList(id)
            .applyAsync()
    }

    fun getCaldaDor(inmateId: String): w_2<CaldaDorState> {
        return caldaDorRepository.fetchInmateAccount(inmateId)
            .applyAsync()
    }

    fun getCmsContent(inmateId: String): w_2<ApiResponse<CameraTypes>> {
        return cmsRepository.getInmateDetails(inmateId)
            .applyAsync()
    }

    /**
     * Takes no inmate id; the result comes from registrationRepository.getCards.
     */
    fun getRegistrationStatus(): w_2<ApiResponse<Cards>> {
        return registrationRepository.getCards()
            .applyAsync()
    }

    fun updateCaldaDor(
        inmateId: String,
        talkToMeFundsCaldaDor: Boolean,
        generalFundsCaldaDor: Boolean,
    ): w_2<CaldaDorState> {
        // Both flags are passed by name, so their order here cannot swap them.
        return caldaDorRepository.updateCaldaDor(
            inmateId = inmateId,
            talkToMeFundsCaldaDor = talkToMeFundsCaldaDor,
            generalFundsCaldaDor = generalFundsCaldaDor,
        )
            .applyAsync()
    }
}
