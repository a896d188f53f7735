/*
 * Shows a non-cancelable dialog with an accent-tinted progress view. In onCreate it subscribes an
 * Rx chain whose callback replaces the dialog content with layout_check_connection. The handle is
 * kept in connectionCheck and disposed in onDestroy. On each resume the window is resized to 90%
 * of display width, and the dialog dismisses itself when stopped.
 */
package fragment

import air.HomeWAV.R
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import disposables.Disposable
import app.base.ViewIds
import java.util.concurrent.TimeUnit
import rx.Observable
import schedulers.SchedulerProvider

/**
 * Dialog stub providing visible feedback to client during connectivity failures.
 */
class ConnectionCheckDialog : DialogFragment() {

    private var connectionCheck: Disposable? = null

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private fun createErrorView(): View {
        val root = LayoutInflater.from(context).inflate(
            R.layout.fragment_network_error,
            null
        )
        // Only the indeterminate drawable is tinted, to colorAccent.
        with(root.findViewById<ProgressBar>(ViewIds.progressBar)) {
            DrawableCompat.setTint(indeterminateDrawable, ContextCompat.getColor(requireContext(), R.color.colorAccent))
        }
        return root
    }

    /**
     * widthPercentage is a fraction of display width: on a 1080-pixel display 0.9f gives (1080 *
     * 0.9).toInt() = 972 pixels, and the height wraps content. The window is asserted non-null, so
     * this must run only after the dialog exists, as it does in onResume.
     */
    private fun resizeDialog(widthPercentage: Float) {
        val displaySize = Point()
        with(dialog?.window!!) {
            windowManager.defaultDisplay.getSize(displaySize)
            setLayout((displaySize.x * widthPercentage).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)

        // Back presses and outside touches cannot dismiss it; the builder's setCancelable(false)
        // repeats this for the AlertDialog.
        isCancelable = false

        connectionCheck = Observable.Q(10, TimeUnit.SECONDS)
            .F(SchedulerProvider.scheduler())
            .J { dialog?.setContentView(R.layout.layout_check_connection) }

    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setView(createErrorView())
            .create()

    override fun onDestroy() {
        super.onDestroy()
        connectionCheck?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    override fun onResume() {
        super.onResume()
        resizeDialog(0.9f)
    }

    /**
     * Dismissing before super.onStop, with state loss allowed, means the dialog is not restored on
     * return and does not fail after state was saved.
     */
    override fun onStop() {
        dismissAllowingStateLoss()
        super.onStop()
    }

}
