/*
 * Totals a message's cost as text cost plus attachment cost, and returns zero when the inmate or
 * facility is missing. Text is charged per character pack or at one flat MMS rate, plus an
 * optional per-emoji surcharge counted from EmojiCompat spans. Attachments dispatch on the
 * MediaSource subtype to the video, voice or call calculators, or to a flat rate from
 * RateResolver.
 */
package app.billing

import android.text.Spannable
import app.chat.AccountSettings
import app.chat.Inmate
import app.chat.MediaSource
import app.ext.countCharacters
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import java.math.BigDecimal
import java.math.RoundingMode

object MessageCostCalculator {

    fun calculateMessageCost(
        inmate: Inmate?,
        facility: AccountSettings?,
        message: String,
        media: MediaSource?
    ): BigDecimal {
        return if (inmate == null || facility == null) BigDecimal.ZERO
        else calculateTextCost(inmate, facility, message) + calculateMediaCost(inmate, facility, media)
    }

    private fun calculateTextCost(inmate: Inmate, facility: AccountSettings, message: String): BigDecimal {
        val segments = message.countCharacters()
        // When no characters are counted, the text costs nothing and the emoji surcharge is
        // skipped too.
        return if (segments == 0) BigDecimal.ZERO else (if (facility.isCharactersPackEnabled) {
            calculateSegmentCost(segments, inmate, facility)
        } else {
            RateResolver.getMmsRate(inmate, facility).toBigDecimal()
        }) + calculateSpanCost(facility, message)
    }

    private fun calculateSegmentCost(messageLength: Int, inmate: Inmate, facility: AccountSettings): BigDecimal {
        // inmateRate is read here as the pack size; an unparsable value counts as zero, and a pack
        // size equal to BigDecimal.ZERO makes the text free.
        val packSize = inmate.inmateRate.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Characters round up to whole packs before pricing: 250 characters with a pack of 100 is
        // 3 packs times the MMS rate.
        return if (packSize == BigDecimal.ZERO) BigDecimal.ZERO else messageLength.toBigDecimal()
            .divide(packSize, RoundingMode.UP) * RateResolver.getMmsRate(inmate, facility).toBigDecimal()
    }

    private fun calculateSpanCost(facility: AccountSettings, message: String): BigDecimal {
        val rate = facility.pricePerEmojiSymbol.toBigDecimal()
        return if (!facility.isEmojiPriceEnabled) BigDecimal.ZERO else countUrlSpans(message).toBigDecimal() * rate
    }

    // Processes the whole text with no limit on replacements, then counts the resulting spans
    private fun countUrlSpans(text: CharSequence) = if (text.isEmpty()) 0 else {
        val processedText = EmojiCompat.get().process(text, 0, text.lastIndex, Int.MAX_VALUE, 1)
        // Only Spannable output is searched for EmojiSpans; any other result counts as zero
        // emojis.
        if (processedText is Spannable) processedText.getSpans(0, processedText.lastIndex, EmojiSpan::class.java).size else 0
    }

    /**
     * ImageUri and SizedUri reuse length-based pricing, while VideoUri uses the per-minute voice
     * pricing.
     */
    private fun calculateMediaCost(inmate: Inmate, facility: AccountSettings, media: MediaSource?) = when (media) {
        null -> BigDecimal.ZERO
        is MediaSource.ContentUri -> RateResolver.getCallRate(inmate, facility).toBigDecimal()
        is MediaSource.ImageUri -> CallCostCalculator.calculateCallCost(inmate, facility, media.length)
        is MediaSource.PlainUri -> RateResolver.getVoiceRate(inmate, facility).toBigDecimal()
        is MediaSource.SizedUri -> VideoCostCalculator.calculateVideoCost(media, inmate, facility)
        is MediaSource.VideoUri -> VoiceCostCalculator.calculateVoiceCost(media, facility)
    }
}
