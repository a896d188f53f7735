package presenter.factory

import com.google.gson.JsonElement
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Asks the backend for the current availability of the given inmates.
 */
interface InmateNetwork {

    @GET("visitor/inmates/statuses")
    suspend fun getInmateStatuses(@Query("ids[]") ids: List<String>): JsonElement
}
