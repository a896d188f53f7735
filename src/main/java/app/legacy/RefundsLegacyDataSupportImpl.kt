package app.legacy

import app.mivatia.InmateBalance
import app.mivatia.MivatiaPort
import mivatia.usecases.ObserveVisitorMivatia
import app.repository.InmateListSource
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class RefundsLegacyDataSupportImpl(
    private val observeMivatia: ObserveVisitorMivatia,
    private val mivatia: InmateListSource
) : MivatiaPort {

    override suspend fun syncMivatia() {
        mivatia.refresh()
    }

    /**
     * A missing balance becomes zero, so it cannot be told apart from a real zero balance.
     */
    override fun streamMivatia(): Flow<List<InmateBalance>> {
        return observeMivatia.observeMivatia().map { list ->
            list.map { inmate ->
                InmateBalance(
                    inmateId = inmate.inmateId,
                    inmateName = inmate.inmateName,
                    balance = inmate.balance ?: run {
                        // Logged for each inmate with a null balance on every emission.
                        Timber.tag("RefundsLegacySupport").d(
                            "Balance of inmate is null. Zero will be used."
                        )
                        BigDecimal.ZERO
                    }
                )
            }
        }
    }

    companion object
}
