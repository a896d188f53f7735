package refund.model

/**
 * The outcome of checking a refund amount; Invalid carries the message to show.
 */
sealed interface RefundCheck {
    data object Valid : RefundCheck

    data class Invalid(val message: String) : RefundCheck
}
