package com.tallafen.visitor.network.response.payment

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to a PayNearMe payment request: the order's tracking page.
 */
data class PaynearmeResponse(
    @SerializedName("url") val url: String
)
