/*
 * Pairs an inmate id with a BigDecimal balance read from inmate_id and inmate_balance, defaulting
 * to empty and zero.
 */
package app.core

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class NewInmateBalance(
        @SerializedName("inmate_id") val inmateId: String = "",
        @SerializedName("inmate_balance") val balance: BigDecimal = BigDecimal.ZERO
)
