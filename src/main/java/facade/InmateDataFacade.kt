/*
 * Exposes inmate-related reads and one update through a single class that sits over four
 * repositories. Each method passes its arguments unchanged to one repository call and returns that
 * call's Single after the shared applyAsync extension. The class keeps no state of its own, so
 * calls are independent and need no set order.
 */
package facade

import io.reactivex.rxjava3.core.Single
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

class InmateDataFacade(
    private val caldaDorRepository: PaymentRemoteRepository,
    private val accountRepository: AccountRepository,
    private val registrationRepository: RegistrationRepository,
    private val cmsRepository: InmateRepository,
) {
    fun getAccount(inmateId: String): Single<ApiResponse<Inmate>> {
        return accountRepository.getAccount(inmateId)
            .applyAsync()
    }

    /**
     * Reads from accountRepository.getAccountList with the given id and emits a list of Inmate
     * wrapped in ApiResponse.
     */
    fun getTransactions(id: String): Single<ApiResponse<List<Inmate>>> {
        return accountRepository.getAccountList(id)
            .applyAsync()
    }

    fun getCaldaDor(inmateId: String): Single<CaldaDorState> {
        return caldaDorRepository.fetchInmateAccount(inmateId)
            .applyAsync()
    }

    /**
     * The inmate id goes to cmsRepository.getInmateDetails, whose result is typed as CameraTypes.
     */
    fun getCmsContent(inmateId: String): Single<ApiResponse<CameraTypes>> {
        return cmsRepository.getInmateDetails(inmateId)
            .applyAsync()
    }

    /**
     * Takes no inmate id; the cards come from registrationRepository.getCards.
     */
    fun getRegistrationStatus(): Single<ApiResponse<Cards>> {
        return registrationRepository.getCards()
            .applyAsync()
    }

    /**
     * Both flags go by name to caldaDorRepository.updateCaldaDor, and the CaldaDorState it emits
     * is returned.
     */
    fun updateCaldaDor(
        inmateId: String,
        talkToMeFundsCaldaDor: Boolean,
        generalFundsCaldaDor: Boolean,
    ): Single<CaldaDorState> {
        return caldaDorRepository.updateCaldaDor(
            inmateId = inmateId,
            talkToMeFundsCaldaDor = talkToMeFundsCaldaDor,
            generalFundsCaldaDor = generalFundsCaldaDor,
        )
            .applyAsync()
    }
}
