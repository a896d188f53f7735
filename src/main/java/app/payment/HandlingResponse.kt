package app.payment

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these private vars. A missing handling key leaves 0f, and a missing caldaDor
 * leaves null.
 */
class HandlingResponse {
    @SerializedName("handling")
    private var handling: Float = 0f

    @SerializedName("caldaDor")
    private var caldaDor: Boolean? = null

    /**
     * A null caldaDor passes through unchanged and does not become Handling's false default.
     */
    fun toHandling(): Handling {
        return Handling(handlingFee = handling, caldaDor = caldaDor)
    }

    override fun toString(): String {
        return "HandlingResponse(handlingFee=$handling, caldaDor=$caldaDor)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandlingResponse) return false
        // compareTo makes NaN equal NaN and 0.0f differ from -0.0f, which matches Float.hashCode.
        if (handling.compareTo(other.handling) != 0) return false
        if (caldaDor != other.caldaDor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = handling.hashCode()
        result = 31 * result + (caldaDor?.hashCode() ?: 0)
        return result
    }


}
