/*
 * Shared helpers: HTTP detection for attachment URIs and rounding of lengths up to billable
 * minutes.
 */
package billing

import android.net.Uri
import app.core.UriResource
import app.ext.isHttpUri
import java.math.BigDecimal

fun UriResource.ExtentUri.isVideo(): Boolean {
  return Uri.parse(uri).isHttpUri()
}

//Whole minutes plus one
fun Int.billableMinutes(): BigDecimal {
  // Integer division, so 59 gives 1 and 60 gives 2.
  return (this / 60 + 1).toBigDecimal()
}
