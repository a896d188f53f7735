/*
 * Lists local images and videos from MediaStore for the media chooser, newest first. loadAll
 * chooses which queries run from canSendVideo and canSendImages, tags each item with a date column
 * value, merges the lists and sorts them by that value before dropping the dates. Video queries
 * are limited by payload.maxVideoLength, and only MP4 entries are kept. loadMedia wraps these
 * blocking queries in Single.fromCallable, so they run on whatever scheduler the subscriber uses.
 */
package com.tallafen.visitor.model

import android.content.ContentResolver
import android.content.ContentUris
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import android.provider.MediaStore.Images
import android.provider.MediaStore.Video
import app.ext.mapCursorToList
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import media.capture.MediaChooserPayload
import java.util.concurrent.TimeUnit

class MediaStoreSource @AssistedInject constructor(
        @Assisted private val payload: MediaChooserPayload,
        private val contentResolver: ContentResolver
) : MediaSource {

    companion object

    private fun queryImages(): List<DatedMedia> {
        val contentUri = Images.Media.EXTERNAL_CONTENT_URI
        // Android Q and later read DATE_MODIFIED and older versions DATE_TAKEN; either value is
        // stored as dateTaken for sorting.
        val dateColumnName = if (SDK_INT >= Q) Images.Media.DATE_MODIFIED else Images.Media.DATE_TAKEN
        // There is no selection or sort order, so every external image is returned and ordering
        // happens later in loadAll.
        val cursor = contentResolver.query(
                contentUri,
                arrayOf(Images.Media._ID, dateColumnName),
                null,
                null,
                null
        )
        if (cursor != null) {
            // use closes the cursor on every path, including the early return below.
            cursor.use {
                val idIndex = it.getColumnIndex(Images.Media._ID)
                val dateIndex = it.getColumnIndex(dateColumnName)
                // Each row becomes an ImageMedia whose URI is the images content URI with the row
                // id appended, for example id 42.
                val list = mapCursorToList(it) { row ->
                    val id = row.getLong(idIndex)
                    val uri = ContentUris.withAppendedId(contentUri, id)
                    val dateTaken = it.getLong(dateIndex)
                    DatedMedia(MediaItem.ImageMedia(uri), dateTaken)
                }
                // A null result from mapCursorToList falls through to an empty list, the same as a
                // null cursor.
                if (list != null) {
                    return list
                }
            }
        }
        return emptyList()
    }

    private fun queryVideos(maxLength: Long): List<DatedMedia> {
        val contentUri = Video.Media.EXTERNAL_CONTENT_URI
        val dateColumnName = if (SDK_INT >= Q) Video.Media.DATE_MODIFIED else Video.Media.DATE_TAKEN
        val cursor = contentResolver.query(
                contentUri,
                arrayOf(Video.Media._ID, Video.Media.DURATION, Video.Media.MIME_TYPE, dateColumnName),
                "${Video.Media.DURATION} <= ?",
                arrayOf(TimeUnit.MILLISECONDS.convert(maxLength, TimeUnit.SECONDS).toString()),
                null
        )
        if (cursor != null) {
            cursor.use {
                val idIndex = it.getColumnIndex(Video.Media._ID)
                val mimeTypeIndex = it.getColumnIndex(Video.Media.MIME_TYPE)
                val durationIndex = it.getColumnIndex(Video.Media.DURATION)
                val dateIndex = it.getColumnIndex(dateColumnName)
                val list = mapCursorToList(it) { row ->
                    val id = row.getLong(idIndex)
                    val uri = ContentUris.withAppendedId(contentUri, id)
                    val mimeType = row.getString(mimeTypeIndex)
                    val duration = row.getLong(durationIndex)
                    val dateTaken = it.getLong(dateIndex)
                    DatedMedia(MediaItem.VideoMedia(uri, mimeType!!, duration), dateTaken)
                }
                if (list != null) {
                    // The video/mp4 filter runs after mapping, so other types are still read from
                    // the cursor and then dropped.
                    return list.filter { it.media.mimeType == "video/mp4" }
                }
            }
        }
        return emptyList()
    }

    private fun loadAll(): List<MediaItem> {
        val all = when {
            // Videos are listed before images, but the sort below sets the final order;
            // canSendGifs is not consulted here.
            payload.canSendVideo && payload.canSendImages -> queryVideos(payload.maxVideoLength) + queryImages()
            payload.canSendVideo && !payload.canSendImages -> queryVideos(payload.maxVideoLength)
            !payload.canSendVideo && payload.canSendImages -> queryImages()
            else -> emptyList<DatedMedia>()
        }
        // Newest first by stored date; sortedByDescending is stable, so items with equal dates
        // keep videos ahead of images.
        return all
                .sortedByDescending { it.dateTaken }
                .map { it.media }
    }

    override fun loadMedia(): Single<List<MediaItem>> {
        // fromCallable defers the queries until subscription and turns any thrown exception into
        // an error on the Single.
        return Single.fromCallable { loadAll() }
    }

    @AssistedFactory
    interface Factory {
        fun create(payload: MediaChooserPayload): MediaStoreSource
    }
}
