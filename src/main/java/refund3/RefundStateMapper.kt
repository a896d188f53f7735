/*
 * Turns a RefundStatePrototype into the RefundState the screen renders. toFormState first chooses
 * between loading, unavailable and form. For the form, small private helpers derive each label,
 * the inmate map and the enable flags from the same prototype. The fee message is built through
 * the injected RefundMessageBuilder.
 */
package refund3

import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import refund.ui.RefundMessageBuilder

class RefundStateMapper(
    private val resources: RefundMessageBuilder,
) {
    private fun findSelectedInmateLabel(prototype: RefundStatePrototype): String {
        return prototype.findSelectedInmate()?.name ?: ""
    }

    /**
     * True only when a listed inmate is selected, the amount has a parsed value and no amount
     * error is set. Loading is not checked here.
     */
    private fun canRefund(prototype: RefundStatePrototype): Boolean {
        return prototype.findSelectedInmate() != null && prototype.amount != null && prototype.amountError == null
    }

    private fun buildAmountFeeInfo(prototype: RefundStatePrototype): AnnotatedString? {
        // If any input is missing, no fee label is shown rather than a partial message.
        if (prototype.config == null || prototype.amountWithoutFee == null || prototype.amount == null) return null
        val config = prototype.config.fee
        return resources.buildRefundMessage(prototype.amount, prototype.amountWithoutFee, config)
    }

    private fun buildMivatiaMap(prototype: RefundStatePrototype): ImmutableMap<String, String> {
        return prototype.mivatia.associate { it.id to it.name }.toImmutableMap()
    }

    /**
     * The amount field stays locked while loading and until an inmate from the list is selected.
     */
    private fun isInputEnabled(prototype: RefundStatePrototype): Boolean {
        return !prototype.loading && prototype.findSelectedInmate() != null
    }

    fun toFormState(prototype: RefundStatePrototype): RefundState {
        // A form whose config is already loaded stays visible during later loads. A load with no
        // config shows LoadingData. No config once loading ends means FeatureNotAvailable.
        val fallback = prototype.loading && prototype.config == null
        if (fallback) return RefundState.LoadingData
        if (prototype.config == null) return RefundState.FeatureNotAvailable

        return RefundState.RefundFormState(
            info = prototype.config.infoLabel,
            selectedInmateLabel = findSelectedInmateLabel(prototype),
            mivatia = buildMivatiaMap(prototype),
            amount = prototype.amountValue,
            amountError = prototype.amountError,
            amountFeeInfoLabel = buildAmountFeeInfo(prototype),
            refundButtonEnabled = canRefund(prototype),
            inmateSelectorEnabled = !prototype.loading,
            amountFieldEnabled = isInputEnabled(prototype),
            buttonProgressEnabled = prototype.loading,
            successLabel = prototype.config.successLabel,
        )
    }
}
