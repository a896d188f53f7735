/*
 * Shows the first sign-up step: a user photo slot, an ID photo slot, next and skip buttons, and a
 * hint that reacts to an upward swipe. Each click and the swipe go to SignUp1Presenter. The
 * presenter answers through showImage, showVideo and setResetEnabled, which load pictures with
 * Glide, switch the add and reupload icons, and animate the hint. Views are looked up by id on
 * each call, so those methods need the fragment's view to exist, because requireView throws
 * otherwise.
 */
package com.tallafen.visitor.ui.fragment.register

import air.HomeWAV.R
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.base.ViewIds
import face.camera.HiltSignUp1Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tallafen.visitor.presentation.presenter.register.SignUp1Presenter
import com.tallafen.visitor.ui.views.StepperView
import de.hdodenhof.circleimageview.CircleImageView
import app.permission.SwipeGestureListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.ui.HintAnimator
import app.views.CompositeView

class SignUp1Fragment :
    HiltSignUp1Fragment<CompositeView>(),
    CompositeView {

    @InjectPresenter
    lateinit var presenter: SignUp1Presenter

    /**
     * Gives the base class access to the Moxy-injected presenter.
     */
    override fun presenter() = presenter

    private fun onPhotoClick(view: View) = presenter.onPhotoClicked()
    private fun onIdPhotoClick(view: View) = presenter.onIdPhotoClicked()
    private fun onNextClick(view: View) = presenter.onNextClicked()
    private fun onSkipClick(view: View) = presenter.onSkipClicked()

    override fun showImage(uri: Uri) {
        if (uri == null) {
            Glide.with(requireContext())
                .load(R.drawable.background_photo_id_placeholder)
                .into(requireView().findViewById<ImageView>(ViewIds.imagePhotoId))

            requireView().findViewById<ImageView>(ViewIds.imageReuploadPhotoId).apply {
                visibility = View.GONE
            }
        } else {
            // Int.MIN_VALUE is Glide's original-size marker, so the ID photo is decoded at full
            // size. Disk and memory caching are off so that a new file at the same uri is read
            // again instead of an older cached image being shown.
            Glide.with(requireContext())
                .load(uri)
                .override(Int.MIN_VALUE, Int.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(requireView().findViewById<ImageView>(ViewIds.imagePhotoId))

            // The reupload icon is visible only while a real photo is shown; the placeholder
            // branch hides it.
            requireView().findViewById<ImageView>(ViewIds.imageReuploadPhotoId).apply {
                visibility = View.VISIBLE
            }
        }
    }

    override fun showVideo(uri: Uri) {
        if (uri == null) {
            // clear empties the circular image and cancels any load into it, leaving the add-photo
            // icon as the only cue.
            Glide.with(requireContext())
                .clear(requireView().findViewById<CircleImageView>(ViewIds.imageUserPhoto))

            requireView().findViewById<ImageView>(ViewIds.imageAddPhotoIcon).apply {
                visibility = View.VISIBLE
            }

            requireView().findViewById<ImageView>(ViewIds.imageReuploadUserPhoto).apply {
                visibility = View.GONE
            }
        } else {
            // Uses the same cache bypass as the ID photo but loads at the target's size; the add
            // icon and the reupload icon then swap visibility.
            Glide.with(requireContext())
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(requireView().findViewById<CircleImageView>(ViewIds.imageUserPhoto))

            requireView().findViewById<ImageView>(ViewIds.imageAddPhotoIcon).apply {
                visibility = View.GONE
            }

            requireView().findViewById<ImageView>(ViewIds.imageReuploadUserPhoto).apply {
                visibility = View.VISIBLE
            }
        }
    }

    @ProvidePresenter
    fun createPresenter(): SignUp1Presenter {
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.fragment_sign_up1, container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up through R.id rather than ViewIds; this step sets the white stepper visible.
        view.findViewById<StepperView>(R.id.stepperWhite2).visibility = View.VISIBLE

        view.findViewById<View>(ViewIds.imageUserPhoto)
            .setOnClickListener { onPhotoClick(it) }
        view.findViewById<View>(ViewIds.imagePhotoId)
            .setOnClickListener { onIdPhotoClick(it) }
        view.findViewById<View>(ViewIds.buttonNext)
            .setOnClickListener { onNextClick(it) }

        view.findViewById<View>(ViewIds.idRecognitionHint).apply {
            HintAnimator.prepareHint(this)
            // The listener is a SwipeGestureListener subclass used as the touch listener; only
            // upward swipes are acted on, through PhotoTouchHandler.
            setOnTouchListener(PhotoTouchHandler(requireContext()))
        }

        view.findViewById<View>(ViewIds.buttonSkip)
            .setOnClickListener { onSkipClick(it) }
    }

    override fun setResetEnabled(isEnabled: Boolean) {
        // Runs the hint animation for the given state; the hint was first set up by
        // HintAnimator.prepareHint in onViewCreated.
        HintAnimator.animateHint(requireView().findViewById<View>(ViewIds.idRecognitionHint), isEnabled)
    }

    /**
     * Inner so it can reach the fragment's presenter; other swipe directions keep
     * SwipeGestureListener's behaviour.
     */
    inner class PhotoTouchHandler(context: Context) : SwipeGestureListener(context) {
        override fun onSwipeUp() {
            presenter.onSwipeUp()
        }
    }
}
