/*
 * Chooses the confirmation price text for a message from its media, the inmate's pricing type and
 * the typed text. formatMessage branches on the media kind. With no media or any other kind, it
 * uses the plain text price. An image goes to buildTextMessage. A sized uri also goes there unless
 * it is a remote video, which likewise gets the text price. Every string is built by the
 * PriceStringProvider.
 */
package app.pricing.dialog

import app.billing.RateResolver
import app.billing.isRemoteVideo
import app.chat.AccountSettings
import app.chat.Inmate
import app.chat.MediaSource
import java.math.BigDecimal

class MessagePriceFormatter(private val resources: PriceStringProvider) {


    data class Params(
        val facility: AccountSettings,
        val inmate: Inmate,
        val media: MediaSource?,
        val messagePrice: BigDecimal,
        val textMessage: String,
    )

    fun formatMessage( params: Params): String {

        with(params) {
            return when (media) {

                is MediaSource.SizedUri -> {
                    buildMediaMessage(facility, inmate, messagePrice, textMessage, media)
                }
                is MediaSource.ImageUri ->
                    buildTextMessage(facility, inmate, messagePrice, textMessage)
                else ->
                    resources.formatTextPrice(messagePrice)
            }
        }
    }

    private fun buildMediaMessage(
        facility: AccountSettings,
        inmate: Inmate,
        messagePrice: BigDecimal,
        textMessage: String,
        video: MediaSource.SizedUri
    ): String =
        when (video.isRemoteVideo) {
            true -> resources.formatTextPrice(messagePrice)
            false -> buildTextMessage(facility, inmate, messagePrice, textMessage)
        }


    private fun buildTextMessage(
        facility: AccountSettings,
        inmate: Inmate,
        messagePrice: BigDecimal,
        textMessage: String
    ): String {
        // Pricing type "1" with empty text shows messagePrice as a video price. With text it shows
        // the MMS and video rates resolved from inmate and facility. Any other type shows
        // messagePrice as a text price.
        return if (inmate.pricingType == "1" && textMessage.isEmpty())
            resources.formatVideoPrice( messagePrice)
        else if (inmate.pricingType == "1" && textMessage.isNotEmpty()) {
            val mmsRate = RateResolver.getMmsRate(inmate, facility)
            val videoRate = RateResolver.getVideoRate(inmate, facility)
            resources.formatCombinedPrices(mmsRate, videoRate)
        } else {
            resources.formatTextPrice( messagePrice)
        }
    }
}
