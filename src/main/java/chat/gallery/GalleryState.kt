/*
 * Immutable snapshot of the gallery screen; a selected position of -1 means nothing is selected.
 */
package chat.gallery

import messages.Message

data class GalleryState(
    val inmateName: String = "",
    val mediaMessages: List<Message> = listOf(),
    val messageUrls: List<String> = listOf(),
    val selectedMessagePosition: Int = -1
)
