/*
 * Retrofit GET that passes the FCM token as a query and returns raw JSON.
 */
package session

import com.google.gson.JsonElement
import retrofit2.http.GET
import retrofit2.http.Query

interface SessionApi {
    @GET("app/refetch-session/v2")
    suspend fun refetchSession(@Query("token") fcmToken: String): JsonElement
}
