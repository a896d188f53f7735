package app.res

import app.R

/**
 * The drawables that the Compose icons (app.compose.icon) show.
 */
object DrawableIds {
    val arrowDown = R.drawable.ic_arrow_down
    val download = R.drawable.ic_download
    val noConnection = R.drawable.ic_no_connection
    val noData = R.drawable.ic_no_data
    val transferDeposit = R.drawable.ic_transfer_deposit
    val transferExpense = R.drawable.ic_transfer_expense
}
