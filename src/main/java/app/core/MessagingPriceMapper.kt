/*
 * Turns each missing price in the response into "0.00", so the voice price produced here is never
 * null.
 */
package app.core

import app.facility.model.FacilityResponse

fun FacilityResponse.MessagingPriceResponse.toMessagingPrice(): MessagingPrice {
    return MessagingPrice(
            video = this.video ?: "0.00",
            library = this.library ?: "0.00",
            image = this.image ?: "0.00",
            gif = this.gif ?: "0.00",
            text = this.text ?: "0.00",
            voice = this.voice ?: "0.00"
    )
}
