/*
 * Exposes an inmate list as a Flow plus a suspending refresh.
 */
package app.repository

import app.inmate5.Inmate
import kotlinx.coroutines.flow.Flow

interface InmateListSource {
    fun observeMivatia(): Flow<List<Inmate>>

    suspend fun refresh()
}
