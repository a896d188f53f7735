package inmate.data

import app.inmate5.Inmate
import Ke.w_2

class InmateRepository (private val localSource: InmateLocalSource) {
    /**
     * Delegates only to the local source; there is no remote fetch here.
     */
    fun getInmate(inmateId: String): w_2<Inmate> {
        return localSource.getInmate(inmateId)
    }
}
