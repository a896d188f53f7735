/*
 * Intent helpers that write and read notification, message, inmate and call extras, so senders and
 * receivers share one set of keys.
 */
package visitor.notification

import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.call3.CallModel

fun Intent.putNotificationId(id: Int) {
    putExtra("com.tallafen.visitor.chat.extra.NOTIFICATION_ID", id)
}

fun Intent.putMessageId(id: String) {
    putExtra("com.tallafen.visitor.chat.extra.MESSAGE_ID", id)
}

fun Intent.putInmateId(id: String) {
    putExtra("com.tallafen.visitor.chat.extra.INMATE_ID", id)
}

/**
 * Null only when the intent has no extras; with other extras present, a missing key reads as 0.
 */
fun Intent.getNotificationId() = extras?.getInt("com.tallafen.visitor.chat.extra.NOTIFICATION_ID")

fun Intent.getMessageId() = extras?.getString("com.tallafen.visitor.chat.extra.MESSAGE_ID")

fun Intent.getInmateId() = extras?.getString("com.tallafen.visitor.chat.extra.INMATE_ID")

fun Intent.putCallData(call: CallModel) {
    // Lets the extras unparcel CallModel with its own class loader.
    setExtrasClassLoader(CallModel::class.java.classLoader)
    putExtra("com.tallafen.visitor.call.extra.CALL_DATA", call)
}

fun Intent.getCallData(): CallModel? {
    // Null without extras or without this key; API 33 and up use the type-checked lookup, older
    // versions the untyped one.
    return extras?.let { extras: Bundle ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("com.tallafen.visitor.call.extra.CALL_DATA", CallModel::class.java)
        } else {
            extras.getParcelable("com.tallafen.visitor.call.extra.CALL_DATA")
        }
    }
}
