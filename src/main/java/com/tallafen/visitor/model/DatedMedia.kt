/*
 * Pairs a media item with a timestamp that is used to order it by date.
 */
package com.tallafen.visitor.model

class DatedMedia(
    val media: MediaItem,
    val dateTaken: Long
)
