package app.inmate5

import app.notifications3.InmateDao
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.chat.Inmate as InmateRow

/**
 * The stored mivatia: InmateDao's table (whose prison_id column holds the visitor's id), read and
 * written as the use cases' Inmate.
 */
class StoredInmateRepository(private val dao: InmateDao) : InmateRepository {

    override fun insertInmate(inmate: Inmate) = dao.insert(inmate.toRow())

    override fun updateInmate(inmate: Inmate) = dao.update(inmate.toRow())

    override suspend fun updateCreditBalance(inmateId: String, creditBalance: BigDecimal) =
        dao.updateCreditBalance(inmateId, creditBalance.toPlainString())

    override fun deleteById(id: String) = dao.deleteById(id)

    override fun observeInmate(inmateId: String): Flow<Inmate?> =
        dao.streamInmate(inmateId).map { (it as InmateRow?)?.toInmate() }

    override fun observeMivatiaByVisitor(visitorId: String): Flowable<List<Inmate>> =
        Flowable.fromPublisher(dao.observeMivatiaByVisitor(visitorId)).map { rows -> rows.map { it.toInmate() } }

    override fun watchMivatiaByVisitor(visitorId: String) = observeMivatiaByVisitor(visitorId)

    // Room answers null for an id it doesn't hold.
    override suspend fun getInmateById(id: String): Inmate? = (dao.findInmate(id) as InmateRow?)?.toInmate()

    override fun streamMivatiaByVisitor(visitorId: String): Flow<List<Inmate>> =
        dao.streamMivatiaByVisitor(visitorId).map { rows -> rows.map { it.toInmate() } }

    override fun clearAll() = dao.clear()

    override suspend fun saveMivatia(newMivatia: List<Inmate>) = dao.insertAll(newMivatia.map { it.toRow() })

    override fun loadMivatiaByVisitor(visitorId: String) = observeMivatiaByVisitor(visitorId)

    override fun findInmateSingle(inmateId: String): Single<Inmate> =
        Single.fromPublisher(dao.observeInmate(inmateId).toFlowable()).map { it.toInmate() }

    private fun InmateRow.toInmate() = Inmate(
        id = id,
        prisonId = visitorId,
        facilityId = facilityId,
        firstName = name.orEmpty().substringBefore(' '),
        lastName = name.orEmpty().substringAfter(' ', ""),
        displayName = displayName,
        status = status,
        creditBalance = (creditBalance ?: balance)?.toBigDecimalOrNull(),
        recommendedBalance = recommendedBalance,
        paymentProvider = paymentGateway,
    )

    private fun Inmate.toRow() = InmateRow(
        id = id,
        visitorId = prisonId,
        facilityId = facilityId,
        name = fullName,
        displayName = displayName,
        status = status,
        creditBalance = creditBalance?.toPlainString(),
        recommendedBalance = recommendedBalance,
        paymentGateway = paymentProvider,
    )
}
