package com.tallafen.visitor.model

import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.notifications3.MessageDao
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import presenter.factory.Api
import timber.log.Timber

/**
 * Sends one outgoing chat message, as AttachmentUploader and MediaMessageSender enqueue it: the
 * text and fields of its input, with the file at gallery_url (the output of ProcessVideoWorker
 * when it ran first), and stores the message the backend answers with.
 */
class UploadWorker(
    context: Context,
    params: WorkerParameters,
    private val api: Api,
    private val messages: MessageDao
) : Worker(context, params) {

    override fun doWork(): Result {
        val fields = FIELDS.mapNotNull { key ->
            inputData.getString(key)?.let { key to it.toRequestBody(TEXT) }
        }.toMap()
        val file = inputData.getString("gallery_url")?.let { url ->
            val uri = Uri.parse(url)
            MultipartBody.Part.createFormData(
                "file", uri.lastPathSegment ?: "file",
                UriRequestBody(null, applicationContext.contentResolver, uri)
            )
        }
        return try {
            val message = api.createMessage(fields, file).blockingGet().getOrThrow()
            messages.saveMessage(message).blockingAwait()
            Result.success()
        } catch (e: Exception) {
            Timber.e(e)
            Result.failure()
        }
    }

    private companion object {
        val FIELDS = listOf("visitor_id", "inmate_id", "body", "type", "elapsed_time")
        val TEXT = "text/plain".toMediaType()
    }
}
