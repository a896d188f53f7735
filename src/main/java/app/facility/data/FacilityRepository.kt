/*
 * Passes facility requests straight to FacilityRemoteSource and returns its Singles unchanged,
 * with no caching or local source in between.
 */
package app.facility.data

import app.chat.AccountSettings
import io.reactivex.Single

class FacilityRepository(
    private val remoteSource: FacilityRemoteSource
) {
    fun getFacilities(): Single<List<AccountSettings>> {
        return remoteSource.getFacilities()
    }

    fun getFacility(facilityId: String): Single<AccountSettings> {
        return remoteSource.getFacility(facilityId)
    }
}
