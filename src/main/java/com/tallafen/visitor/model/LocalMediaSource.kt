/*
 * Queries the device's MediaStore for images and short MP4 videos and returns them newest first.
 * loadMedia defers queryAll into a Single. queryAll uses the payload flags to choose which queries
 * to run, merges their DatedMedia results, sorts them with DateTakenComparator and then drops the
 * timestamps. Each query builds a projection, opens a cursor, resolves column indexes once and
 * hands a row mapper to mapRows. use closes the cursor when the query returns.
 */
package com.tallafen.visitor.model

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import camera.MediaPayload
import util.mapRows
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class LocalMediaSource(
    private val payload: MediaPayload,
    private val contentResolver: ContentResolver
) : MediaSource {

    interface Factory {
        fun create(payload: MediaPayload): LocalMediaSource
    }

    /**
     * The queries run only when the Single is subscribed, and on the subscribing thread, not when
     * loadMedia is called.
     */
    override fun loadMedia() = Single.fromCallable { queryAll() }

    private fun queryAll(): List<Media> {
        val hasVideos = payload.hasVideos()
        val hasImages = payload.hasImages()
        return when {
            // Videos are listed before images here, but the later sort reorders them. The sort is
            // stable, so a video and an image with equal timestamps keep the video first.
            hasVideos && hasImages -> queryVideos(payload.maxVideoSeconds()) + queryImages()
            hasVideos -> queryVideos(payload.maxVideoSeconds())
            hasImages -> queryImages()
            else -> emptyList()
        }.sortedWith(DateTakenComparator())
            .map { it.media }
    }

    private fun queryImages(): List<DatedMedia> {
        val externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // On Android Q and later the column read is DATE_MODIFIED instead of DATE_TAKEN, and
        // either value becomes the sort key.
        val dateTakenColumn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.DATE_MODIFIED
        } else {
            MediaStore.Images.Media.DATE_TAKEN
        }
        val projection = arrayOf(MediaStore.Images.Media._ID, dateTakenColumn)
        // A null cursor from the resolver falls through to the empty list below. Otherwise the
        // return inside use leaves the method after the cursor is closed.
        contentResolver.query(externalUri, projection, null, null, null)?.use { cursor ->
            val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val dateTakenIndex = cursor.getColumnIndex(dateTakenColumn)
            return cursor.mapRows(ImageCursorMapper(idIndex, cursor, dateTakenIndex))
        }
        return emptyList()
    }

    /**
     * Maps one cursor row to a DatedMedia whose URI is the external images URI with the row's _ID
     * appended.
     */
    private class ImageCursorMapper(
        private val idIndex: Int,
        private val cursor: Cursor,
        private val dateTakenIndex: Int
    ) : (Cursor) -> DatedMedia {
        override fun invoke(row: Cursor): DatedMedia {
            val id = row.getLong(idIndex)
            val imageUri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
            )
            val dateTaken = cursor.getLong(dateTakenIndex)
            return DatedMedia(Media.ImageMedia(imageUri), dateTaken)
        }
    }

    private fun queryVideos(maxLength: Long): List<DatedMedia> {
        val externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val dateTakenColumn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.DATE_MODIFIED
        } else {
            MediaStore.Video.Media.DATE_TAKEN
        }
        val projection = arrayOf(
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.MIME_TYPE, dateTakenColumn
        )
        // The limit arrives in seconds but DURATION is compared in milliseconds, so 30 becomes
        // "30000". A 30000 ms video passes the <= test and a 30001 ms video does not.
        val duration = TimeUnit.MILLISECONDS.convert(maxLength, TimeUnit.SECONDS).toString()
        contentResolver.query(
            externalUri, projection,
            "${MediaStore.Video.Media.DURATION} <= ?", arrayOf(duration), null
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
            val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)
            val durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
            val dateTakenIndex = cursor.getColumnIndex(dateTakenColumn)
            val datedMedia = cursor.mapRows(
                VideoCursorMapper(idIndex, mimeTypeIndex, durationIndex, cursor, dateTakenIndex)
            )
            // After the duration filter in the query, only rows whose MIME type is exactly
            // video/mp4 are kept.
            return datedMedia.filter { it.media.mimeType == "video/mp4" }
        }
        return emptyList()
    }

    /**
     * Works like ImageCursorMapper, but also carries the row's MIME type and duration into the
     * VideoMedia.
     */
    private class VideoCursorMapper(
        private val idIndex: Int,
        private val mimeTypeIndex: Int,
        private val durationIndex: Int,
        private val cursor: Cursor,
        private val dateTakenIndex: Int
    ) : (Cursor) -> DatedMedia {
        override fun invoke(row: Cursor): DatedMedia {
            val id = row.getLong(idIndex)
            val videoUri = ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
            )
            val mimeType = row.getString(mimeTypeIndex)
            val videoLength = row.getLong(durationIndex)
            val dateTaken = cursor.getLong(dateTakenIndex)
            return DatedMedia(
                Media.VideoMedia(videoUri, mimeType, videoLength),
                dateTaken
            )
        }
    }

    /**
     * Orders by dateTaken descending by comparing o2 to o1, so timestamps 100 and 200 come out as
     * 200, then 100.
     */
    private class DateTakenComparator : Comparator<DatedMedia> {
        override fun compare(o1: DatedMedia, o2: DatedMedia): Int =
            o2.dateTaken.compareTo(o1.dateTaken)
    }

}
