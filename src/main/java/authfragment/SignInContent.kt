/*
 * Defines the sign-in title as a composable value.
 */
package authfragment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.tallafen.visitor.R

/**
 * The composed part of the sign-in screen: its title above the form.
 */
object SignInContent {

    /**
     * Stored as a lambda, so whatever composes it renders a full-width headline with its own
     * MaterialTheme wrapped around the text.
     */
    val content: @Composable () -> Unit = {
        MaterialTheme {
            Text(
                text = stringResource(R.string.sign_in_title),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.headlineMedium,
            )
        }
    }
}
