package appsupport

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Formats this amount with digit grouping and two decimals.
 */
fun BigDecimal.formatCurrency(): String {
    // Uses the default locale's separators and HALF_EVEN rounding, e.g. 1234.5 gives "1,234.50"
    // and 0.125 gives "0.12".
    val df = DecimalFormat("#,##0.00")
    return df.format(this)
}
