package refund.ui.event

/**
 * What the refund screen reports to its view model.
 */
sealed interface RefundAction {
    data object Back : RefundAction

    data object SendRefund : RefundAction

    data class InmateSelected(val id: String) : RefundAction

    data class AmountChanged(val value: String) : RefundAction
}
