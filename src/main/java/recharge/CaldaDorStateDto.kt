/*
 * Payload Gson serializes under the annotated names: one inmate id and both funds flags, all
 * required and non-null.
 */
package recharge

import com.google.gson.annotations.SerializedName

data class CaldaDorStateDto(
    @SerializedName("inmate_id")
    private val inmateId: String,
    @SerializedName("talkToMeFundsCaldaDor")
    private val talkToMeFundsCaldaDor: Boolean,
    @SerializedName("generalFundsCaldaDor")
    private val generalFundsCaldaDor: Boolean
)
