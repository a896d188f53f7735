/*
 * Describes the three states the refund screen can show, as produced by RefundStateMapper:
 * loading, feature unavailable, and a form whose values are already display strings and enable
 * flags.
 */
package refund3

import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableMap

sealed interface RefundState {
    data object LoadingData : RefundState

    data object FeatureNotAvailable : RefundState

    data class RefundFormState(
        val info: String?,
        val selectedInmateLabel: String,
        val mivatia: ImmutableMap<String, String>,
        val amount: String,
        val amountError: String?,
        val amountFeeInfoLabel: AnnotatedString?,
        val refundButtonEnabled: Boolean,
        val inmateSelectorEnabled: Boolean,
        val amountFieldEnabled: Boolean,
        val buttonProgressEnabled: Boolean,
        val successLabel: String,
    ) : RefundState
}
