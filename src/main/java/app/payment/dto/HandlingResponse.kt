package app.payment.dto

import app.payment.Handling
import com.google.gson.annotations.SerializedName

data class HandlingResponse(
    @field:SerializedName("handling")
    var handlingFee: Float = 0F,
    @field:SerializedName("caldaDor")
    var caldaDor: Boolean? = null,
) {

    /**
     * Copies both fields as-is, so unset values stay 0F and null.
     */
    fun toDomain(): Handling {
        return Handling(handlingFee = this.handlingFee, caldaDor = this.caldaDor)
    }
}
