package app.payment.dto

import domain.Handling
import s9.c_2

data class HandlingResponse(
    @field:c_2("handling")
    var handlingFee: Float = 0F,
    @field:c_2("caldaDor")
    var caldaDor: Boolean? = null,
) {

    /**
     * Copies both fields as-is, so unset values stay 0F and null.
     */
    fun toDomain(): Handling {
        return Handling(handlingFee = this.handlingFee, caldaDor = this.caldaDor)
    }
}
