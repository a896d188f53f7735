/*
 * Contract for downloading a URL as a state stream and for deleting cached files.
 */
package app.download

import kotlinx.coroutines.flow.Flow
import okhttp3.HttpUrl

interface Downloader {
    fun downloadFrom(source: HttpUrl): Flow<DownloadState>
    fun deleteDownloadsFor(source: HttpUrl)
    suspend fun clearDownloads()
}
