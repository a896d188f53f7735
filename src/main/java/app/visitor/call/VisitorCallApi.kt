/*
 * Retrofit interface whose reportRinging sends a GET with a call_id query and a device_os query
 * that defaults to android.
 */
package app.visitor.call

import retrofit2.http.GET
import retrofit2.http.Query

interface VisitorCallApi {
    @GET("visitor/call/ringing-started")
    suspend fun reportRinging(
        @Query("call_id") callId: String,
        @Query("device_os") deviceOs: String = "android",
    )
}
