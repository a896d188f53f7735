package app.facility.data

import app.chat.AccountSettings
import io.reactivex.Single as u_2

/**
 * Both methods delegate straight to the remote source, with no caching here.
 */
class FacilityRepository(
    private val remoteSource: FacilityRemoteSource
) {
    fun getFacilities(): u_2<List<AccountSettings>> {
        return remoteSource.getFacilities()
    }

    fun getFacility(facilityId: String): u_2<AccountSettings> {
        return remoteSource.getFacility(facilityId)
    }
}
