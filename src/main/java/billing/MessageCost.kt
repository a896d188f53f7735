/*
 * Prices an outgoing message as text cost plus attachment cost, with totalCost as the entry point.
 * textCost charges either by character blocks or by one flat text rate, and adds an emoji
 * surcharge when the facility enables it. mediaCost chooses a pricing path by the attachment's
 * UriResource subtype, handing off to RateResolver, VideoLengthCost, MediaCost or VoiceCost.
 */
package billing

import android.text.Spannable
import app.core.FacilityConfig
import app.core.UriResource
import app.ext.countCharacters
import app.inmate5.Inmate
import java.math.BigDecimal
import java.math.RoundingMode

object MessageCost {
  private fun messageTokenCost(
    messageLength: Int,
    inmate: Inmate,
    facility: FacilityConfig
  ): BigDecimal {
    // Avoid dividing by zero
    val perMessage = inmate.messageRate?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    // compareTo ignores scale, so "0.00" also counts as zero. The quotient keeps the zero scale of
    // the Int length and rounds up to whole blocks: 250 characters at messageRate "100" gives 3
    // blocks, and 3 times a text rate of 0.05 is 0.15.
    return if (perMessage.compareTo(BigDecimal.ZERO) != 0)
      messageLength.toBigDecimal()
        .divide(perMessage, RoundingMode.UP)
        .multiply(RateResolver.tertiaryRate(inmate, facility).toBigDecimal())
    else
      BigDecimal.ZERO
  }

  /**
   * Counts the EmojiSpan instances in the processed text; a result that is not Spannable counts as
   * no emoji.
   */
  private fun CharSequence.countSpans(): Int {
    if (isEmpty())
      return 0
    val result = androidx.emoji2.text.EmojiCompat.get().process(this, 0, length - 1, Integer.MAX_VALUE, 1)
    return if (result is Spannable) {
      result.getSpans(
        0,
        result.length - 1,
        androidx.emoji2.text.EmojiSpan::class.java
      ).size
    } else {
      0
    }
  }

  private fun messageFee(facility: FacilityConfig, message: String): BigDecimal {
    val emojiPrice = facility.pricePerEmojiSymbol.toBigDecimal()
    return when (facility.isEmojiPriceEnabled) {
      true -> {
        message.countSpans()
          .toBigDecimal()
          .multiply(emojiPrice)
      }
      false -> {
        BigDecimal.ZERO
      }
    }
  }

  private fun mediaCost(
    inmate: Inmate,
    facility: FacilityConfig,
    media: UriResource?
  ): BigDecimal {
    // BareUri uses the secondary rate and PlainUri the primary rate. SizedUri is charged by
    // length, ExtentUri by MediaCost and MeasuredUri per voice minute; no attachment adds nothing.
    return when (media) {
      is UriResource.BareUri -> {
        RateResolver.secondaryRate(inmate, facility).toBigDecimal()
      }
      is UriResource.PlainUri -> {
        RateResolver.primaryRate(inmate, facility).toBigDecimal()
      }
      is UriResource.SizedUri -> {
        VideoLengthCost.lengthCost(inmate, facility, media.length)
      }
      is UriResource.ExtentUri -> {
        MediaCost.videoMediaCost(media, inmate, facility)
      }
      is UriResource.MeasuredUri -> {
        VoiceCost.voiceCost(media, facility)
      }
      null -> {
        BigDecimal.ZERO
      }
    }
  }

  private fun textCost(
    inmate: Inmate,
    facility: FacilityConfig,
    message: String
  ): BigDecimal {
    val length = message.countCharacters()
    // Empty text costs nothing, so a media-only message pays neither the flat text rate nor the
    // emoji fee.
    return when (length == 0) {
      true -> BigDecimal.ZERO
      false -> {
        when (facility.isCharactersPackEnabled) {
          true -> {
            messageTokenCost(length, inmate, facility)
          }
          false -> {
            RateResolver.tertiaryRate(inmate, facility).toBigDecimal()
          }
        }.add(messageFee(facility, message))
      }
    }
  }

  fun totalCost(
    inmate: Inmate?,
    facility: FacilityConfig?,
    message: String,
    media: UriResource?
  ): BigDecimal {
    // A missing inmate or facility prices the message at zero instead of failing.
    if (inmate == null || facility == null) return BigDecimal.ZERO
    return textCost(inmate, facility, message).add(mediaCost(inmate, facility, media))
  }
}
