package model.photo

import com.google.gson.annotations.SerializedName

/**
 * Smallest form that the REST API needs (written by the network part; the visits part holds the
 * fuller model).
 */
data class Visit(
    @SerializedName("id") val id: String
)
