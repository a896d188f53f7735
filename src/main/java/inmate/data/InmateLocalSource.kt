package inmate.data

import app.inmate5.Inmate
import app.inmate5.InmateDao
import Ke.w_2

class InmateLocalSource(
    private val inmateDao: InmateDao
) {
    /**
     * Reads straight from the DAO, with no caching or mapping.
     */
    fun getInmate(inmateId: String): w_2<Inmate> {
        return inmateDao.findInmateSingle(inmateId)
    }
}
