/*
 * Declares the Retrofit GET call that fetches the visitor heartbeat state, sending ctx "mobil"
 * unless the caller passes another value.
 */
package app.heartbeat3

import app.heartbeat4.HeartbeatState
import retrofit2.http.GET
import retrofit2.http.Query

internal interface HeartbeatApi {

    @GET("visitor/heartbeat")
    suspend fun heartbeat(@Query("ctx") ctx: String = "mobil"): HeartbeatState

}
