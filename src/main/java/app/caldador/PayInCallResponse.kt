package app.caldador

import C6.c_2

/**
 * Both fields default to null, giving a no-argument constructor; same shape as
 * MakeCaldaDorResponse.
 */
data class PayInCallResponse(
    @c_2("status")
    var status: Boolean? = null,
    @c_2("isExtensionPossible")
    var isExtensionPossible: Boolean? = null
)
