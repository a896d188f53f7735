package views

import app.inmate5.Inmate
import moxy.MvpView

/**
 * The transfer-funds screen: the two chosen mivatia, the destination's transfer fee, messages and
 * the loading dialog.
 */
interface HeaderBinding : MvpView {

    fun setTransferFee(transferFee: String?)

    fun setFromInmate(inmate: Inmate)

    fun setToInmate(inmate: Inmate)

    fun showMessage(requestId: Int)

    fun showLoading()

    fun dismissLoading()
}
