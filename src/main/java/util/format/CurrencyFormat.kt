package util.format

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * By default the output uses US currency formatting, so 1234.5 becomes "$1,234.50".
 */
fun BigDecimal.formatCurrency(locale: Locale = Locale.US): String =
    NumberFormat.getCurrencyInstance(locale).format(this)
