/*
 * Common contract for loaders that deliver a list of media as one Single.
 */
package com.tallafen.visitor.model

import io.reactivex.rxjava3.core.Single

interface MediaSource {
    fun loadMedia(): Single<List<MediaItem>>
}
