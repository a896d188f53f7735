/*
 * Shows layout_server_error in an AlertDialog with the full-screen style. Unlike the connection
 * dialog it can be cancelled, and the cancel listener dismisses the fragment.
 */
package fragment

import air.HomeWAV.R
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Dialog stub providing visible feedback to client on server errors.
 */
class ServerErrorDialog : DialogFragment() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    @SuppressLint("InflateParams")
    private fun createErrorView(): View {
        // Inflated with a null parent, so the layout's root layout params are not applied; the
        // lint suppression covers that.
        return LayoutInflater.from(context).inflate(R.layout.layout_server_error, null)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setView(createErrorView())
            .setOnCancelListener { dismiss() }
            .create()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
