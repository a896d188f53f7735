/*
 * Repository that forwards inmate lookups by id to the local source alone.
 */
package inmate.data

import app.inmate5.Inmate
import io.reactivex.rxjava3.core.Single

class InmateRepository (private val localSource: InmateLocalSource) {
    fun getInmate(inmateId: String): Single<Inmate> {
        return localSource.getInmate(inmateId)
    }
}
