/*
 * Immutable gallery screen state; every field has a default, and selectedMessagePosition starts at
 * -1.
 */
package app.gallery

import app.chat.Message

data class GalleryState(
    val inmateName: String = "",
    val mediaMessages: List<Message> = emptyList(),
    val messageUrls: List<String> = emptyList(),
    val selectedMessagePosition: Int = -1
)
