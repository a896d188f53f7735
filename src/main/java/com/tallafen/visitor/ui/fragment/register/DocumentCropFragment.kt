/*
 * Lets the user mark a document's corners on a photo, crop it, and then accept or redo the result,
 * acting as the Moxy view that a DocumentCropPresenter drives. The image URI enters through
 * newInstance's arguments and is handed to the presenter in onCreate. Once the preview has a
 * measured size, the presenter is asked to load it. Button clicks go to the presenter, which
 * answers through showImage, showMarkers, showThumbnail and the loading, progress and hint
 * setters. Views are reached only through the binding, which exists between onCreateView and
 * onDestroyView.
 */
package com.tallafen.visitor.ui.fragment.register

import air.HomeWAV.R
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FragmentDocumentCropBinding
import app.views.MediaView
import face.camera.HiltDocumentCropFragment
import com.tallafen.visitor.presentation.presenter.register.DocumentCropPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation.screens.BackHandler

class DocumentCropFragment : HiltDocumentCropFragment(), MediaView, BackHandler {

    /**
     * Set between onCreateView and onDestroyView. The views below are the layout's, by the
     * binding's positions: the preview and result images, the four buttons, the hint, the corner
     * polygon and the progress bar.
     */
    private var binding: FragmentDocumentCropBinding? = null
    private val image_preview get() = requireNotNull(binding).startImage
    private val image_result get() = requireNotNull(binding).endImage
    private val polygon_view get() = requireNotNull(binding).polygonView
    private val progress_bar get() = requireNotNull(binding).progressBar
    private val hint get() = requireNotNull(binding).headingText
    private val reshoot_button get() = requireNotNull(binding).labelText
    private val crop_button get() = requireNotNull(binding).valueText
    private val retake_button get() = requireNotNull(binding).footerText
    private val save_button get() = requireNotNull(binding).descriptionText

    @InjectPresenter
    lateinit var presenter: DocumentCropPresenter

    companion object {
        fun newInstance(uri: Uri): DocumentCropFragment {
            return DocumentCropFragment().apply {
                // The "image uri" key must match the one read in onCreate, or the presenter
                // receives no URI.
                arguments = Bundle().apply { putParcelable("image uri", uri) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes whatever the arguments hold under that key, which is null if the fragment was
        // built without newInstance.
        presenter.setImageUri(requireArguments().getParcelable("image uri"))
    }

    @ProvidePresenter
    fun providePresenter() = presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDocumentCropBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // post defers the call until after layout so width and height are measured; read directly
        // here on first layout, both would be 0.
        image_preview.post {
            presenter.loadImagePreview(
                image_preview.width,
                image_preview.height
            )
        }

        // Buttons
        reshoot_button.setOnClickListener { presenter.onBackPressed() }
        // Sends whatever corner map the polygon holds at the moment of the tap, as last set by
        // showMarkers or by the view itself.
        crop_button.setOnClickListener {
            presenter.onCropButtonClicked(
                polygon_view.points,
            )
        }
        retake_button.setOnClickListener { presenter.restorePreview() }
        save_button.setOnClickListener { presenter.onSaveButtonClicked() }
    }

    /**
     * Switches to the result state: editing views are hidden and the cropped bitmap appears with
     * retake and save; showImage reverses exactly this set of visibilities.
     */
    override fun showThumbnail(bitmap: Bitmap) {
        polygon_view.visibility = View.GONE
        image_preview.visibility = View.GONE
        reshoot_button.visibility = View.GONE
        crop_button.visibility = View.GONE

        retake_button.visibility = View.VISIBLE
        save_button.visibility = View.VISIBLE
        image_result.visibility = View.VISIBLE
        image_result.setImageBitmap(bitmap)
    }

    override fun showImage(bitmap: Bitmap) {
        polygon_view.visibility = View.VISIBLE
        image_preview.visibility = View.VISIBLE
        reshoot_button.visibility = View.VISIBLE
        crop_button.visibility = View.VISIBLE

        retake_button.visibility = View.GONE
        save_button.visibility = View.GONE
        image_result.visibility = View.GONE

        image_preview.setImageBitmap(bitmap)
        // Sizes the polygon to the bitmap's pixel dimensions rather than the view's, so a
        // 3000x4000 photo gives the polygon 3000 by 4000.
        polygon_view.resize(bitmap.width, bitmap.height)
    }

    override fun showMarkers(points: Map<Int, PointF>) {
        polygon_view.visibility = View.VISIBLE
        polygon_view.points = points
    }

    /**
     * All four buttons get the same value, so true enables them and false disables them.
     */
    override fun setMediaLoading(value: Boolean) {
        reshoot_button.isEnabled = value
        crop_button.isEnabled = value
        retake_button.isEnabled = value
        save_button.isEnabled = value
    }

    /**
     * GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
     */
    override fun setProgressVisible(visible: Boolean) {
        progress_bar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setRecording(visible: Boolean) {
        hint.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Cancels the hint timer while the binding still exists; once binding is null, any view
        // getter such as hint throws from requireNotNull.
        presenter.cancelHintTimer()
        super.onDestroyView()
        binding = null
    }

    override fun handleBackPress(): Boolean {
        presenter.onBackClicked()
        // Returning true marks the back press as consumed, so navigation is left to
        // presenter.onBackClicked.
        return true
    }
}
