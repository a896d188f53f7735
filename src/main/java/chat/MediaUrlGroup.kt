package chat

import com.google.gson.annotations.SerializedName

/**
 * The URLs of one group of media (written by the network part, from RemoteMediaSource's use).
 */
data class MediaUrlGroup(
    @SerializedName("urls") val urls: List<String>
)
