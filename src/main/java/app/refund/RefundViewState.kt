/*
 * Screen state for a refund: selectable inmates, amount as raw text, and comment.
 */
package app.refund

data class RefundViewState(
    val mivatia: List<SelectableInmate> = emptyList(),
    val amount: String = "",
    val comment: String = "",
)
