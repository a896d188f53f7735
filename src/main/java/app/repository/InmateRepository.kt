/*
 * One suspending operation taking an inmate id, returning nothing.
 */
package app.repository

interface InmateRepository {
    suspend fun fetchInmateDetails(inmateId: String)
}
