package navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.staticCompositionLocalOf
import app.screen.event.MessageEvent
import app.screen.event.MessageType

/** A message to show to the user, and how long it stays: errors and warnings stay longer. */
class MessageCommand(val text: String, val type: MessageType)

fun MessageEvent.toCommand(): MessageCommand = MessageCommand(info, type)

/** Shows the messages of the Compose screens as toasts in the given context. */
class MessageNavigator(private val context: Context) {
    fun navigate(command: MessageCommand) {
        val long = command.type == MessageType.Error || command.type == MessageType.Warning
        Toast.makeText(context, command.text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}

/** The message navigator of the screen; theme.AppTheme provides it. */
val LocalNavigator = staticCompositionLocalOf<MessageNavigator> {
    throw IllegalStateException("Message navigator not provided. Wrap the screen in AppTheme {}")
}
