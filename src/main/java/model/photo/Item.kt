package model.photo

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One fund of an inmate's account in the visitor's inmate-funds list: its type ("ttmf", "ttmb",
 * "igf") and balance.
 */
data class Item(
    @SerializedName("id") val id: String,
    @SerializedName("inmate_id") val inmateId: String,
    @SerializedName("fund_type") val fundType: String,
    @SerializedName("balance") val balance: BigDecimal
)
