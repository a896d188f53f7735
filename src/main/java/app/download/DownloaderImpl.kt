/*
 * Downloads a URL into a cache subfolder and reports each step as a conflated flow of
 * DownloadState on the IO dispatcher. Each file is named from the URL's MD5 hash plus an extension
 * taken from the response's MIME type. If a file for that URL and type already exists, it is
 * reused without copying again. Every error becomes a Failure state instead of failing the flow.
 * The same hash lets deleteDownloadsFor find the files for one URL, while clearDownloads empties
 * the whole folder.
 */
package app.download

import android.content.Context
import android.webkit.MimeTypeMap
import app.network.api.NetworkException
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.MediaType
import util.format.md5
import java.io.File
import java.io.InputStream
import java.io.OutputStream

class DownloaderImpl(
    private val api: DownloadApi,
    private val dispatchers: Dispatchers,
    private val context: Context,
) : Downloader {

    /**
     * Each access builds the path again and creates the folder if it is missing.
     */
    private val downloadsDir: File
        get() = File(context.cacheDir, "downloads").apply {
            if (!exists()) mkdirs()
        }

    private fun fileFor(source: HttpUrl, mediaType: MediaType?): File {
        return File(downloadsDir, fileName(source, mediaType))
    }

    private fun urlHash(source: HttpUrl): String {
        return source.toString().md5()
    }

    /**
     * For example, "image/png" gives "<hash>.png". A missing type, or one with no known extension,
     * gives "<hash>.file".
     */
    private fun fileName(source: HttpUrl, mediaType: MediaType?): String {
        val suffix = mediaType
            ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it.toString()) }
            ?: "file"
        return "${urlHash(source)}.$suffix"
    }

    private suspend fun FlowCollector<DownloadState>.copyWithProgress(
        input: InputStream,
        output: OutputStream,
        contentLength: Long,
    ) {
        input.use { inp ->
            output.use { out ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var total = 0L
                var read = inp.read(buffer)
                while (read >= 0) {
                    out.write(buffer, 0, read)
                    total += read
                    read = inp.read(buffer)
                    // For example, 4096 of 16384 bytes gives 0.25. An unknown length of -1 makes
                    // the ratio negative, so it clamps to 0.
                    val progress = (total / contentLength.toFloat()).coerceIn(0f, 1f)
                    emit(DownloadState.InProgress(progress))
                }
            }
        }
    }

    /**
     * flowOn runs the network and file work on the IO dispatcher. conflate lets a slow collector
     * skip to the newest progress value.
     */
    override fun downloadFrom(source: HttpUrl): Flow<DownloadState> = flow {
        emit(DownloadState.Initialising)
        try {
            val response = api.fetchFile(source.toString())
            val body = response.body()
            if (body == null) {
                emit(DownloadState.Failure(NetworkException("The server does not send any data.")))
                return@flow
            }
            if (response.code() != 200) {
                body.close()
                emit(DownloadState.Failure(NetworkException("Wrong server response code: ${response.code()}")))
                return@flow
            }

            // Any file already stored under this name counts as a finished download, so the body
            // is closed unread.
            val targetFile = fileFor(source, body.contentType())
            if (targetFile.exists()) {
                body.close()
                emit(DownloadState.Finished(targetFile))
                return@flow
            }

            try {
                copyWithProgress(body.byteStream(), targetFile.outputStream(), body.contentLength())
            } catch (copyError: Throwable) {
                // Deleting the partial file stops the existence check from later treating it as a
                // finished download.
                targetFile.delete()
                throw copyError
            }
            emit(DownloadState.Finished(targetFile))
        } catch (error: Throwable) {
            // This also catches the rethrown copy error, so the collector gets a Failure instead
            // of an exception.
            emit(DownloadState.Failure(Error("Can't download file from $source", error)))
        }
    }.flowOn(dispatchers.io).conflate()

    override fun deleteDownloadsFor(source: HttpUrl) {
        val dir = downloadsDir
        val hash = urlHash(source)
        // A match on the name without its extension removes this URL's files whatever their type.
        // A null listing counts as empty.
        dir.listFiles().orEmpty()
            .filter { it.nameWithoutExtension == hash }
            .forEach { it.delete() }
    }

    override suspend fun clearDownloads() = withContext(dispatchers.io) {
        downloadsDir.listFiles().orEmpty().forEach { it.delete() }
    }
}
