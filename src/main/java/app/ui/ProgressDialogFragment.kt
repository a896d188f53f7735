/*
 * Shows a non-cancelable dialog with a tinted indeterminate progress bar. If the fragment still
 * exists ten seconds after onCreate, the content is swapped for a timeout layout. An Rx timer
 * started in onCreate makes that swap on the main thread, and onDestroy disposes it. On each
 * resume the dialog is sized to 90% of the display width. It dismisses itself as soon as it stops.
 */
package app.ui

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogNetworkProgressBinding
import com.tallafen.visitor.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class ProgressDialogFragment : DialogFragment() {

    /**
     * Held so onDestroy can cancel the pending timeout.
     */
    private var timerDisposable: Disposable? = null

    private fun createProgressView(): View {
        val binding = DialogNetworkProgressBinding.inflate(LayoutInflater.from(context), null)
        DrawableCompat.setTint(
            binding.progressBar.indeterminateDrawable,
            ContextCompat.getColor(requireContext(), R.color.c_4287f5)
        )
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        isCancelable = false
        // Создаем таймер, который через 10 секунд меняет содержимое диалога
        timerDisposable = Observable.timer(10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onTimeout(this@ProgressDialogFragment, it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setView(createProgressView())
            .create()

    override fun onDestroy() {
        super.onDestroy()
        timerDisposable?.dispose()
    }

    private fun onTimeout(fragment: ProgressDialogFragment, tick: Long) {
        // Does nothing if the dialog is already gone.
        fragment.dialog?.setContentView(R.layout.view_progress_timeout)
    }

    override fun onResume() {
        super.onResume()
        setDialogWidth(0.9f)
    }

    override fun onStop() {
        // State loss is allowed because the fragment state may already be saved when onStop runs.
        dismissAllowingStateLoss()
        super.onStop()
    }


    private fun setDialogWidth(size: Float) {
        val window = dialog?.window
        val point = Point()

        window!!.windowManager.defaultDisplay.getSize(point)

        // For example, a 1080-pixel-wide display with size 0.9 gives a width of 972.
        val width = (point.x * size).toInt()

        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }
}
