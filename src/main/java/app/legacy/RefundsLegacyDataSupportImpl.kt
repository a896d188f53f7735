/*
 * Adapts visitor inmate data for refunds: a sync refreshes the inmate list source, and observing
 * maps each emitted list into refund inmates.
 */
package app.legacy

import mivatia.usecases.ObserveVisitorMivatia
import app.repository.InmateListSource
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import refund.model.Inmate
import refund.port.InmatesPort
import timber.log.Timber

class RefundsLegacyDataSupportImpl(
    private val observeMivatia: ObserveVisitorMivatia,
    private val mivatia: InmateListSource
) : InmatesPort {

    override suspend fun syncMivatia() {
        mivatia.refresh()
    }

    /**
     * Each upstream list is rebuilt into a new list of the same size and order.
     */
    override fun observeMivatia(): Flow<List<Inmate>> {
        return observeMivatia.invoke().map { list ->
            list.map { inmate ->
                Inmate(
                    id = inmate.id,
                    name = inmate.name,
                    balance = inmate.balance ?: run {
                        // A missing balance becomes zero instead of failing, and this message is
                        // logged for each such inmate on every emission.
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
