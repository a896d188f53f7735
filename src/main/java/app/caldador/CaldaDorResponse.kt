/*
 * Gson maps this response's three fields by their JSON keys; each defaults to null, so a key
 * missing from the JSON leaves that field null.
 */
package app.caldador

import com.google.gson.annotations.SerializedName

data class CaldaDorResponse(
    @SerializedName("talkToMeFundsCaldaDor")
    var talkToMeFundsCaldaDor: Boolean? = null,
    @SerializedName("generalFundsCaldaDor")
    var generalFundsCaldaDor: Boolean? = null,
    @SerializedName("caldaDorText")
    var caldaDorText: String? = null
)
