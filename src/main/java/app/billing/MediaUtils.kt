/*
 * Billing helpers: a remote check for sized media URIs, and minute rounding where 59 gives 1 and
 * 60 gives 2.
 */
package app.billing

import android.net.Uri
import app.chat.MediaSource
import app.ext.isHttpUri
import java.math.BigDecimal

val MediaSource.SizedUri.isRemoteVideo get() = Uri.parse(uri).isHttpUri()

// Completed minutes plus one
fun Int.toBillableMinutes(): BigDecimal = (this / 60 + 1).toBigDecimal()
