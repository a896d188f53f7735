/*
 * Non-dismissable progress dialog that shows a title taken from its arguments. The window is
 * resized in onResume to 90% of the screen width and centred.
 */
package face.camera

import air.HomeWAV.R
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.ViewIds

class ProgressDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_progress, container, false)

    override fun onResume() {
        super.onResume()
        dialog?.window?.run {
            val screenSize = Point()
            // The width is taken from the current display size, e.g. 1080 px wide gives a dialog
            // 972 px wide.
            windowManager.defaultDisplay.getSize(screenSize)
            setLayout(
                (screenSize.x * 0.9f).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT,
            )
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside taps do not close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        val titleView = requireView().findViewById<TextView>(ViewIds.progressTitle)
        // requireArguments throws when no arguments bundle was set; a missing title shows as empty
        // text.
        val title = requireArguments().getString(EXTRA_TITLE)
        titleView.text = title ?: ""
    }

    companion object {

        private const val EXTRA_TITLE = "extraTitle"

    }

}
