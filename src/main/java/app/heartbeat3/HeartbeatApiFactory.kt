/*
 * Builds the HeartbeatApi implementation from a caller-supplied Retrofit instance.
 */
package app.heartbeat3

import retrofit2.Retrofit

internal object HeartbeatApiFactory {

    fun createHeartbeatApi(retrofit: Retrofit): HeartbeatApi {
        return retrofit.create(HeartbeatApi::class.java)
    }

}
