/*
 * Bottom sheet that lets the user pick the camera or the gallery as an image source. A click on
 * either option maps to an ImageSource value. That value is reported to the listener given through
 * setListener, and then the sheet dismisses itself.
 */
package app.ui

import air.HomeWAV.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import air.HomeWAV.R.id as ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import model.photo.ImageSource

class SourcePickerSheet : BottomSheetDialogFragment() {

    fun interface SourceListener { fun onSourceSelected(source: ImageSource) }

    /**
     * Held only in this field, so when it is unset a tap just closes the sheet without reporting
     * anything.
     */
    private var listener: SourceListener? = null

    fun setListener(listener: SourceListener) { this.listener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_source_picker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(ViewIds.option_camera).setOnClickListener { onCameraClicked(it) }
        requireView().findViewById<ConstraintLayout>(ViewIds.option_gallery).setOnClickListener { onGalleryClicked(it) }
    }

    private fun onCameraClicked(v: View) { selectSource(ImageSource.CAMERA) }

    private fun onGalleryClicked(v: View) { selectSource(ImageSource.GALLERY) }

    private fun selectSource(source: ImageSource) {
        listener?.onSourceSelected(source)
        dismiss()
    }

    companion object
}
