/*
 * Builds the download API from a Retrofit instance and exposes the download cleaner as a clearing
 * task.
 */
package app.download

import app.registry.ClearTask
import retrofit2.Retrofit

object DownloadModule {
    fun createApi(retrofit: Retrofit): DownloadApi {
        return retrofit.create(DownloadApi::class.java)
    }

    fun createCleaner(cleaner: DownloadCleaner): ClearTask {
        return cleaner
    }
}
