/*
 * Screen for editing a visitor's photos: it inflates the edit-photos layout, sends taps on the
 * user photo, the photo ID and the submit button to the presenter, and shows what the presenter
 * asks for through the ShareView callbacks. The presenter drives the flow. It passes picked uris
 * to showImage and showVideo, brackets the upload with showDialog and dismissDialog, and can end
 * with showConfirm. The progress and approval dialogs are kept in fields, so dismissDialog and
 * onDestroyView can close them later.
 */
package com.tallafen.visitor.ui.fragment.account

import air.HomeWAV.R
import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.base.ViewIds
import app.navigation.screens.BackHandler
import app.ui.HiltNestedEditPhotosFragmentBase
import app.views2.ShareView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tallafen.visitor.presentation.presenter.account.NestedEditPhotosPresenter
import de.hdodenhof.circleimageview.CircleImageView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class NestedEditPhotosFragment : HiltNestedEditPhotosFragmentBase<ShareView>(), ShareView,
    BackHandler {

    /**
     * Set by showDialog; each call replaces the earlier reference, and dismissDialog and
     * onDestroyView close whichever one it holds.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Set only by showConfirm and kept here so onDestroyView can close it if the view goes away
     * while it is open.
     */
    private var approveDialog: AlertDialog? = null

    @InjectPresenter lateinit var presenter: NestedEditPhotosPresenter

    override fun presenter() = presenter

    @ProvidePresenter
    fun providePresenter(): NestedEditPhotosPresenter {
        return presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.layout_edit_photos, container, false)
    }

    override fun onDestroyView() {
        // Dismiss before the view is torn down so the progress and approval windows do not outlive
        // the fragment's view.
        progressDialog?.dismiss()
        approveDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The shared layout includes a step header and an explanation text that are hidden here,
        // and the submit button gets the submit-for-approval label.
        requireView().findViewById<TextView>(ViewIds.stepHeader).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.textAccountInfoExplanations).visibility = View.GONE

        requireView().findViewById<CircleImageView>(ViewIds.imageUserPhoto)
            .setOnClickListener { v -> onUserPhotoClick(v) }

        requireView().findViewById<ImageView>(ViewIds.imagePhotoId)
            .setOnClickListener { v -> onPhotoIdClick(v) }

        requireView().findViewById<Button>(ViewIds.buttonSubmit).text =
            getString(R.string.label_submit_for_approval)

        requireView().findViewById<Button>(ViewIds.buttonSubmit).setOnClickListener { v -> onSubmitClick(v) }
    }

    private fun onUserPhotoClick(v: View) {
        presenter.onProfileClicked()
    }

    private fun onPhotoIdClick(v: View) {
        presenter.openPhotoPicker()
    }

    private fun onSubmitClick(v: View) {
        presenter.submitPhotoEdit()
    }

    /**
     * Returns the presenter's answer unchanged, so the presenter decides whether this screen
     * handles the back press.
     */
    override fun handleBackPress(): Boolean {
        return presenter.onBackPressed()
    }

    override fun showConfirm() {
        // The dialog cannot be cancelled by back or outside taps, so the OK button is the only way
        // for the user to close it.
        approveDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.edit_photo_approve_dialog_title)
            .setMessage(R.string.edit_photo_approve_dialog_message)
            .setPositiveButton(R.string.label_ok) { di: DialogInterface, _ ->
                dismissApproveDialog(di)
            }
            .setCancelable(false)
            .create()
            .apply { show() }
    }

    private fun dismissApproveDialog(di: DialogInterface) {
        di.dismiss()
    }

    /**
     * Fills the photo ID image. With a uri, the reupload marker is shown; otherwise the
     * placeholder is drawn and the marker is hidden.
     */
    override fun showImage(uri: Uri) {
        if (uri == null) {
            Glide.with(requireContext())
                .load(R.drawable.background_photo_id_placeholder)
                .into(requireView().findViewById<ImageView>(ViewIds.imagePhotoId))
            requireView().findViewById<View>(ViewIds.imageReuploadPhotoId).visibility = View.GONE
        } else {
            Glide.with(requireContext())
                // load at the original image size
                .load(uri).override(Int.MIN_VALUE, Int.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.background_photo_id_placeholder)
                .into(requireView().findViewById<ImageView>(ViewIds.imagePhotoId))

            requireView().findViewById<View>(ViewIds.imageReuploadPhotoId).visibility = View.VISIBLE
        }
    }

    /**
     * Fills the round user photo. Without a uri, the image is cleared and the add icon comes back;
     * with one, the icons are switched only once the load succeeds or fails.
     */
    override fun showVideo(uri: Uri) {
        if (uri == null) {
            Glide.with(requireContext()).clear(
                requireView().findViewById<CircleImageView>(ViewIds.imageUserPhoto)
            )
            requireView().findViewById<View>(ViewIds.imageAddPhotoIcon).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.imageReuploadUserPhoto).visibility = View.GONE
        } else {
            Glide.with(requireContext())
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.background_photo_placeholder)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        view?.findViewById<View>(ViewIds.imageAddPhotoIcon)?.visibility = View.GONE
                        view?.findViewById<View>(ViewIds.imageReuploadUserPhoto)?.visibility = View.VISIBLE
                        // Returning false lets Glide go on to set the loaded drawable on the round
                        // image.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        view?.findViewById<View>(ViewIds.imageAddPhotoIcon)?.visibility = View.VISIBLE
                        view?.findViewById<View>(ViewIds.imageReuploadUserPhoto)?.visibility = View.GONE
                        // the failure is fully handled here
                        return true
                    }
                })
                .into(requireView().findViewById<CircleImageView>(ViewIds.imageUserPhoto))
        }
    }

    override fun showDialog() {
        // Shows an indeterminate dialog (fourth argument) that the user can cancel (fifth
        // argument), and stores it so it can be dismissed later.
        progressDialog = ProgressDialog.show(
            context,
            getString(R.string.edit_account_progress_dialog_title),
            getString(R.string.edit_account_progress_dialog_message_photo), true, true
        )
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }
}
