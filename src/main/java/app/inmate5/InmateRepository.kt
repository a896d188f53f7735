package app.inmate5

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow

interface InmateRepository {
    /**
     * Store a new inmate
     * @param inmate the inmate to store
     */
    fun insertInmate(inmate: Inmate)

    /**
     * Update a stored inmate.
     * @param inmate the inmate to store
     */
    fun updateInmate(inmate: Inmate)

    suspend fun updateCreditBalance(
        inmateId: String,
        creditBalance: BigDecimal,
    )

    /**
     * Delete a stored inmate.
     * @param id the id of the inmate to delete.
     */
    fun deleteById(id: String)

    /**
     * Observe an inmate by a given inmate id.
     * @param inmateId the id of the inmate to observe.
     * */
    fun observeInmate(inmateId: String): Flow<Inmate?>

    /**
     * Observe all mivatia filtered by a given visitor id.
     * @param visitorId the id of the visitor to observe.
     * */
    fun observeMivatiaByVisitor(visitorId: String): Flowable<List<Inmate>>

    fun watchMivatiaByVisitor(visitorId: String): Flowable<List<Inmate>>

    /**
     * Replaces everything stored with newMivatia. clearAll runs first, so an empty list leaves no
     * mivatia stored.
     */
    suspend fun insertMivatia(newMivatia: List<Inmate>) {
        // First, clear any existing mivatia
        clearAll()
        // Save the new mivatia
        saveMivatia(newMivatia)
    }

    suspend fun getInmateById(id: String): Inmate?

    fun streamMivatiaByVisitor(visitorId: String): Flow<List<Inmate>>

    /**
     * Permanently delete all stored mivatia.
     */
    fun clearAll()

    suspend fun saveMivatia(newMivatia: List<Inmate>)

    /**
     * Load the stored mivatia of a given visitor.
     * @return a flowable emitting a list of stored mivatia.
     */
    fun loadMivatiaByVisitor(visitorId: String): Flowable<List<Inmate>>

    /**
     * Load a inmate by id.
     * @return a single emitting the requested inmate.
     */
    fun findInmateSingle(inmateId: String): Single<Inmate>
}
