/*
 * Reads one inmate by id from the local DAO as an RxJava Single.
 */
package inmate.data

import app.inmate5.Inmate
import app.inmate5.InmateDao
import io.reactivex.rxjava3.core.Single

class InmateLocalSource(
    private val inmateDao: InmateDao
) {
    fun getInmate(inmateId: String): Single<Inmate> {
        return inmateDao.findInmateSingle(inmateId)
    }
}
