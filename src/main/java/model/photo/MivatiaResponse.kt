package model.photo

import com.google.gson.annotations.SerializedName

/**
 * The visitor's visits (written by the network part, from DownloadVisits' use).
 */
data class MivatiaResponse(
    @SerializedName("visits") val visits: List<Visit>
)
