/*
 * Holds fixed composable lambdas that screen code can reuse as button labels, text blocks and
 * whole-screen content. Each label lambda renders one string resource, and the two RowScope
 * lambdas fit button content slots. The last three lambdas render RefundState variants through
 * showScreenContent with a handler that ignores every event.
 */
package refund.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.TextResource
import kotlinx.collections.immutable.persistentMapOf
import refund3.RefundState

internal object RefundsScreenSingletons {

    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(TextResource.facility_settings_update))
    }

    val secondaryTextContent = @Composable {
        Text(stringResource(TextResource.refunds_button_one_refund))
    }

    val tertiaryTextContent = @Composable {
        Text(stringResource(TextResource.processing_fee_warning))
    }

    val quaternaryTextContent = @Composable {
        Text(stringResource(TextResource.refund_requested))
    }

    val dollarSignText = @Composable {
        Text("$")
    }

    /**
     * Uppercases the resolved string, so the label shows in capitals whatever case the resource
     * holds.
     */
    val progressButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(TextResource.button_processing).uppercase())
    }

    /**
     * Builds a form state with fixed values, an empty amount, an amount error text, the snackbar
     * shown and the form marked valid, then renders it.
     */
    val infoFormContent = @Composable {
        RefundState.RefundFormState(
            refundReason = "All refunds are subject to a processing fee. Refunds are processed at the discretion of Acme Visits. Please allow 3-5 business days for the refund to process.",
            fullName = "Joe Doe",
            persistentMapOf(),
            refundAmount = "",
            refundAmountError = "Invalid value",
            errorSnackBarMessage = null,
            isInErrorState = false,
            showSnackBar = true,
            isValid = true,
            isSubmitting = false,
            selfInmateId = "",
        ).showScreenContent(
            onEvent = { },
        )
    }

    /**
     * Renders the FeatureNotAvailable state.
     */
    val emptyFormContent = @Composable {
        RefundState.FeatureNotAvailable.showScreenContent(
            onEvent = { },
        )
    }

    /**
     * Renders the LoadingData state rather than a filled form.
     */
    val validatedFormContent = @Composable {
        RefundState.LoadingData.showScreenContent(
            onEvent = { },
        )
    }
}
