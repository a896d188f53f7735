/*
 * Review states of a message, mapped by Gson to and from lowercase JSON names.
 */
package message

import com.google.gson.annotations.SerializedName

enum class ReviewStatus {
    @SerializedName("hidden") Hidden,
    @SerializedName("rejected") Rejected,
    @SerializedName("read") Read,
    @SerializedName("pending") Pending,
    @SerializedName("approved") Approved
}
