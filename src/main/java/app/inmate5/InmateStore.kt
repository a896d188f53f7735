/*
 * Adapts the inmate DAO to the Inmate model for both repository interfaces: reads map stored rows
 * through toInmate, and whole-row writes map through toStored. The Rx and coroutine variants wrap
 * the same DAO queries. The row's visitorId column carries the model's prisonId, and the balance
 * travels as plain decimal text. observeMivatia reads the auth holder's current user each time it
 * is called, and refresh hands off to the download use case.
 */
package app.inmate5

import app.notifications3.InmateDao
import app.repository.InmateListSource
import auth.AuthHolder
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import mivatia.usecases.DownloadMivatia
import app.chat.Inmate as StoredInmate

/**
 * The visitor's inmates as InmateRepository and InmateListSource hand them out: the rows of the
 * "mivatia" table (InmateDao), read as Inmate; refresh downloads them again from the backend.
 */
class InmateStore(
    private val dao: InmateDao,
    private val authHolder: AuthHolder,
    private val download: DownloadMivatia,
) : InmateRepository, InmateListSource {

    override fun insertInmate(inmate: Inmate) = dao.insert(inmate.toStored())

    override fun updateInmate(inmate: Inmate) = dao.update(inmate.toStored())

    /**
     * toPlainString keeps the text free of exponent notation, so 1E+2 is stored as "100" and
     * toBigDecimalOrNull reads the same value back.
     */
    override suspend fun updateCreditBalance(inmateId: String, creditBalance: BigDecimal) =
        dao.updateCreditBalance(inmateId, creditBalance.toPlainString())

    override fun deleteById(id: String) = dao.deleteById(id)

    override fun observeInmate(inmateId: String): Flow<Inmate?> = dao.streamInmate(inmateId).map { it.toInmate() }

    override fun observeMivatiaByVisitor(visitorId: String): Flowable<List<Inmate>> =
        Flowable.fromPublisher(dao.observeMivatiaByVisitor(visitorId)).map { it.map(StoredInmate::toInmate) }

    /**
     * Returns the same stream as observeMivatiaByVisitor, so both interface names share one query.
     */
    override fun watchMivatiaByVisitor(visitorId: String): Flowable<List<Inmate>> = observeMivatiaByVisitor(visitorId)

    /**
     * Any failure of the DAO lookup, not only a missing row, yields null instead of throwing.
     */
    override suspend fun getInmateById(id: String): Inmate? = runCatching { dao.findInmate(id) }.getOrNull()?.toInmate()

    override fun streamMivatiaByVisitor(visitorId: String): Flow<List<Inmate>> =
        dao.streamMivatiaByVisitor(visitorId).map { it.map(StoredInmate::toInmate) }

    override fun clearAll() = dao.clear()

    override suspend fun saveMivatia(newMivatia: List<Inmate>) = dao.insertAll(newMivatia.map { it.toStored() })

    override fun loadMivatiaByVisitor(visitorId: String): Flowable<List<Inmate>> =
        Flowable.fromPublisher(dao.getMivatiaByVisitor(visitorId)).map { it.map(StoredInmate::toInmate) }

    /**
     * runBlocking bridges the suspending lookup into the callable and blocks the subscribing
     * thread until it returns; a DAO error becomes the Single's error.
     */
    override fun findInmateSingle(inmateId: String): Single<Inmate> =
        Single.fromCallable { runBlocking { dao.findInmate(inmateId) }.toInmate() }

    /** The signed-in visitor's inmates; nothing while no visitor is signed in. */
    override fun observeMivatia(): Flow<List<Inmate>> =
        authHolder.user?.visitorId?.let { streamMivatiaByVisitor(it) } ?: emptyFlow()

    override suspend fun refresh() = download()
}

/** The stored row's "prison_id" column is the inmate's prisonId. */
fun StoredInmate.toInmate() = Inmate(
    id = id,
    prisonId = visitorId,
    externalId = externalId,
    facilityId = facilityId,
    firstName = name.orEmpty(),
    displayName = displayName,
    status = status,
    creditBalance = balance?.toBigDecimalOrNull(),
    recommendedBalance = recommendedBalance,
    paymentProvider = paymentGateway,
    caldaDor = caldaDor,
)

/**
 * The model's prisonId goes into the visitorId column and the balance into plain text, mirroring
 * toInmate.
 */
fun Inmate.toStored() = StoredInmate(
    id = id,
    visitorId = prisonId,
    externalId = externalId,
    facilityId = facilityId,
    name = fullName,
    displayName = displayName,
    status = status,
    balance = creditBalance?.toPlainString(),
    recommendedBalance = recommendedBalance,
    paymentGateway = paymentProvider,
    caldaDor = caldaDor,
)
