/*
 * Gson maps this state record by JSON key; the inmate ID comes from the snake_case key inmate_id,
 * and all three fields are non-null.
 */
package app.caldador

import com.google.gson.annotations.SerializedName

data class CaldaDorStateDto(
    @SerializedName("inmate_id")
    val inmateId: String,
    @SerializedName("talkToMeFundsCaldaDor")
    val talkToMeFundsCaldaDor: Boolean,
    @SerializedName("generalFundsCaldaDor")
    val generalFundsCaldaDor: Boolean
)
