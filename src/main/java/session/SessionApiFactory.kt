/*
 * Builds a SessionApi implementation from a caller-configured Retrofit instance.
 */
package session

import retrofit2.Retrofit

object SessionApiFactory {

    fun createSessionApi(retrofit: Retrofit): SessionApi {
        return retrofit.create(SessionApi::class.java)
    }
}
