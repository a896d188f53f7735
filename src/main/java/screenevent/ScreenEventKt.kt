/*
 * Sets up cross-screen event handling in Compose. ProvideCrossScreenConsumer remembers a holder,
 * publishes it through a composition local and starts collecting its events. collectAndConsume
 * turns each event into an action: hiding the keyboard, navigating, starting an activity, or
 * re-sending a wrapped event into the shared holder.
 */
package screenevent

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.screen.event.HideKeyboardEvent
import app.screen.event.MainEvent
import app.screen.event.MessageEvent
import app.screen.event.ScreenEvent
import app.screen.event.ScreenEventMarker
import app.screen.event.ScreenEvents
import app.screen.event.TwilioCallViewModel
import app.screen.event.send
import kotlinx.coroutines.launch
import navigation.LocalNavigator
import navigation.toCommand

/**
 * The default factory throws, so reading this local outside a provider fails with the message
 * below.
 */
private val consumerLocal = compositionLocalOf { defaultCrossScreenConsumer() }

/**
 * Default cross-screen consumer
 *
 * Gives a nice exception if not provided
 */
private fun defaultCrossScreenConsumer(): CrossScreenConsumerHolder = throw IllegalStateException("Cross screen consumer not provided. Wrap app in ProvideCrossEvents {}")

/**
 * Provides a 'consumer' for cross-screen communication.
 */
@Composable
fun ProvideCrossScreenConsumer(content: @Composable () -> Unit) {
    val scope = rememberCoroutineScope()
    // Keyed on scope, so the holder and its stream survive recomposition and are rebuilt only for
    // a new scope.
    val holder = remember(scope) { CrossScreenConsumerHolder(scope) }
    // Collection runs inside the provider so that consumerLocal.current in collectAndConsume
    // resolves to this holder instead of throwing.
    CompositionLocalProvider(
        consumerLocal provides holder
    ) {
        // Start collecting
        holder.events.collectAndConsume()
        content()
    }
}

@Composable
fun ScreenEvents<ScreenEvent>.collectAndConsume() {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    val navigator = LocalNavigator.current
    val context: Context = LocalContext.current
    // When called from ProvideCrossScreenConsumer, this is the holder whose events are being
    // collected, so MainEvent payloads go back into that same stream.
    val consumerHolder = consumerLocal.current
    collectEvents { event ->
        when (event) {
            HideKeyboardEvent -> softwareKeyboardController?.hide()
            is MessageEvent -> {
                val command = event.toCommand()
                // The collector is not a suspending lambda, so work that needs a coroutine is
                // launched on the remembered scope.
                scope.launch {
                    navigator.navigate(command)
                }
            }
            is TwilioCallViewModel -> context.startActivity(event.intent)
            is MainEvent -> scope.launch { consumerHolder.events.send(event.mainEvent) }
        }
    }
}

/**
 * Collects the events while this composable stays in the composition.
 *
 * The effect is keyed only on the event source.
 */
@Composable
fun <Event : ScreenEventMarker> ScreenEvents<Event>.collectEvents(
    collector: (Event) -> Unit,
) {
    // Because collector is not a key, the effect keeps the lambda captured at launch even if
    // recomposition passes a new one.
    LaunchedEffect(this) {
        launch {
            collect(collector)
        }
    }
}
