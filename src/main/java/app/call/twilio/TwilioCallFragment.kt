/*
 * Shows a Twilio video call by attaching the remote inmate track and the local visitor track,
 * delivered through the view model's flows, as sinks on two texture views in the active-call
 * layout. Call data travels from newInstance through the arguments bundle into the view model in
 * onCreate. onViewCreated starts collection that runs while the view is at least STARTED, and
 * onDestroyView detaches the kept tracks before the base class tears the view down. The injected
 * dependencies reach the base class only through the overridden properties.
 */
package app.call.twilio

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.call4.TwilioCallData
import app.callscreen.CallResources
import app.callscreen.NavigationController
import app.dialog.ConfirmDialog
import app.nav.screen.ScreenNavigator
import app.state.ConnectionCheck
import app.ui.binding.ActiveCallBinding
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.VideoTextureView
import com.twilio.video.VideoTrack
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TwilioCallFragment : BaseVideoFragment<ActiveCallBinding, TwilioCallViewModel>(), ConnectionCheck {

    companion object {
        /**
         * The key "call data" must match the one read in onCreate; if the arguments lack it, the
         * view model receives null.
         */
        fun newInstance(callData: TwilioCallData): TwilioCallFragment = TwilioCallFragment().apply {
            arguments = bundleOf("call data" to callData)
        }
    }

    @Inject lateinit var router: ScreenNavigator
    @Inject lateinit var injectDialog: ConfirmDialog
    @Inject lateinit var injectCallResources: CallResources
    @Inject lateinit var injectNavigation: NavigationController
    /**
     * The last tracks handed to the views, kept so they can later be detached from those same
     * views.
     */
    private var inmateTrack: RemoteVideoTrack? = null
    private var visitorTrack: LocalVideoTrack? = null
    override val viewModel by viewModels<TwilioCallViewModel>()
    override val callResources get() = injectCallResources
    override val callDialog get() = injectDialog
    override val callRouter get() = router
    override val navigator get() = injectNavigation
    override val layoutId = R.layout.fragment_active_call
    override fun ActiveCallBinding.bindViewModel() {
        viewModel = this@TwilioCallFragment.viewModel
    }

    /**
     * The track is kept so onDestroyView can detach it. A null track clears the stored one after detaching it.
     */
    private fun displayTwilioInmateVideo(media: RemoteVideoTrack?) {
        inmateTrack.removeSink(binding.inmateVideoView)
        inmateTrack = media
        media?.addSink(binding.inmateVideoView)
    }

    /**
     * A null track clears the stored reference and attaches nothing.
     */
    private fun displayTwilioVisitorVideo(media: LocalVideoTrack?) {
        visitorTrack = media
        media?.addSink(binding.visitorVideoView)
    }

    private fun observeMedia() {
        lifecycleScope.launch(EmptyCoroutineContext) {
            // Collection starts when the view reaches STARTED, is cancelled when it drops below,
            // and restarts on the next start; collectLatest passes each newest track to the
            // display method.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.inmateTrackFlow.collectLatest(::displayTwilioInmateVideo)
            }
        }
        lifecycleScope.launch(EmptyCoroutineContext) {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.visitorTrackFlow.collectLatest(::displayTwilioVisitorVideo)
            }
        }
    }

    /**
     * Inside this extension the call resolves to VideoTrack's own member removeSink, since members
     * win over extensions, so it does not recurse. Null tracks are skipped.
     */
    private fun VideoTrack?.removeSink(videoTextureView: VideoTextureView) {
        if (this != null) {
            removeSink(videoTextureView)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the visitor view is passed along with the new configuration for layout adjustment.
        updateVideoLayout(newConfig, binding.visitorVideoView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setCallData(arguments?.getParcelable<TwilioCallData>("call data"))
    }

    override fun onDestroyView() {
        // Detaching runs before super so binding still refers to the live views the tracks were
        // attached to.
        inmateTrack.removeSink(binding.inmateVideoView)
        visitorTrack.removeSink(binding.visitorVideoView)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here rather than in onCreate because viewLifecycleOwner is only available once
        // the view exists.
        observeMedia()
    }
}
