package app.dto

import com.google.gson.annotations.SerializedName

/**
 * A text that the backend serves as one piece, e.g. the list of relationship names, one a line.
 */
data class ContentDto(
    @SerializedName("content") val content: String?
)
