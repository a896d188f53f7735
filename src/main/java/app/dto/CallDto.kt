/*
 * Gson-mapped call description whose fields are all private, readable only through serialization
 * and the generated data-class members.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Id, inmate id and inmate name accept either key spelling; if both appear, Gson keeps the last
 * one read.
 */
data class CallDto(
    @SerializedName(value = "id", alternate = ["callId"]) private var id: String,
    @SerializedName("protocol") private var protocol: Protocol,
    @SerializedName("inmateCredits") private var inmateCredits: BigDecimal? = null,
    @SerializedName(value = "inmate_id", alternate = ["inmateId"]) private var inmateId: String,
    @SerializedName("pubid") private var pubid: String,
    @SerializedName(value = "inmate_name", alternate = ["inmateName"]) private var inmateName: String,
    @SerializedName("account") private var account: String? = null,
    @SerializedName("isExtensionPossible") private var isExtensionPossible: Boolean? = null
)
