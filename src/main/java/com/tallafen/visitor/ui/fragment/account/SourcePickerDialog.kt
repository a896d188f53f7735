/*
 * Bottom sheet that offers camera or gallery as the photo source. A tap reports the matching
 * PhotoSource to the listener set through setSourceListener and then closes the sheet. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.tallafen.visitor.ui.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tallafen.visitor.R
import databinding.SourcePickerBinding
import app.media3.PhotoSource

class SourcePickerDialog : BottomSheetDialogFragment() {
    private var listener: SourceListener? = null
    private var binding: SourcePickerBinding? = null

    fun setSourceListener(listener: SourceListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SourcePickerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding was assigned in onCreateView, which always runs before onViewCreated.
        val binding = requireNotNull(this.binding)
        binding.cameraOption.setOnClickListener(::onCameraClick)
        binding.galleryOption.setOnClickListener(::onGalleryClick)
    }

    private fun onCameraClick(view: View) {
        notifySource(PhotoSource.CAMERA)
    }

    private fun onGalleryClick(view: View) {
        notifySource(PhotoSource.GALLERY)
    }

    private fun notifySource(source: PhotoSource) {
        // The listener is optional. With none set, a tap still dismisses the sheet.
        listener?.onSourceSelected(source)
        dismiss()
    }

    interface SourceListener {
        fun onSourceSelected(source: PhotoSource)
    }

    companion object
}
