/*
 * Shows a Twilio video call by feeding injected helpers to the base call fragment and passing the
 * call data from its arguments to the view model. The view model's remote and local track flows
 * are collected while the view is started, and each emitted track is attached as a sink to its
 * texture view. The two track fields record what is attached, so a track can be detached when it
 * is replaced or when the view is destroyed. onCreate sets the call data before onViewCreated
 * starts collecting, and sinks are removed before the base view teardown.
 */
package app.video

import air.HomeWAV.R
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import calldata.TwilioCallData
import app.call.ui2.CallResourcesInjector
import app.call.ui2.NavigationInjector
import app.databinding.FragmentTwilioCallBinding
import app.navigation.screens.AppNavigator
import com.tallafen.visitor.ui.fragment.calls.twilio.TwilioVideoCallViewModel
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.VideoTextureView
import com.twilio.video.VideoTrack
import dagger.hilt.android.AndroidEntryPoint
import dialog.MessageDialogHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TwilioCallFragment : BaseVideoCallFragment<FragmentTwilioCallBinding, TwilioVideoCallViewModel>() {

    /**
     * The four injected helpers are handed to the base class only through the getter overrides
     * below.
     */
    @Inject
    lateinit var injectRouter: AppNavigator

    @Inject
    lateinit var injectDialog: MessageDialogHelper

    @Inject
    lateinit var injectCallResources: CallResourcesInjector

    @Inject
    lateinit var injectNavigation: NavigationInjector


    override val viewModel: TwilioVideoCallViewModel by viewModels()

    /**
     * The track last attached to the inmate view, kept so it can later be removed as a sink.
     */
    private var inmateVideoTrack: RemoteVideoTrack? = null
    private var visitorVideoTrack: LocalVideoTrack? = null

    companion object {
        /**
         * Bundle key that newInstance writes and onCreate reads, so both must use this same
         * constant.
         */
        private const val CALL_DATA = "call data"

        /**
         * The call data goes into the arguments bundle, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(callData: TwilioCallData): TwilioCallFragment {
            val fragment = TwilioCallFragment()
            fragment.arguments = bundleOf(CALL_DATA to callData)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_twilio_call

    override fun bindViewModel(binding: FragmentTwilioCallBinding) {
        binding.viewModel = viewModel
    }

    override fun getCallResources(): CallResourcesInjector = injectCallResources

    override fun getDialog(): MessageDialogHelper = injectDialog
    override fun getRouter(): AppNavigator = injectRouter
    override fun getNavigation(): NavigationInjector = injectNavigation
    /**
     * requireView throws if the fragment has no view when the configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val visitorMedia = requireView().findViewById<VideoTextureView>(R.id.visitor_video_view)
        updateVideoLayout(newConfig,visitorMedia)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelable yields null when there are no arguments or the key is absent, and
        // setCallData then gets null.
        viewModel.setCallData(arguments?.getParcelable(CALL_DATA))
    }

    /**
     * Sinks are detached before super.onDestroyView() so both texture views can still be found,
     * and so neither track keeps rendering into a view that is being torn down. Disabled tracks
     * are detached too.
     */
    override fun onDestroyView() {
        val inmateMedia = requireView().findViewById<VideoTextureView>(R.id.inmate_video_view)
        removeVideoSink(inmateVideoTrack, inmateMedia)

        val visitorMedia = requireView().findViewById<VideoTextureView>(R.id.visitor_video_view)
        removeVideoSink(visitorVideoTrack, visitorMedia)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeMedia()
    }

    private fun observeMedia() {
        // repeatOnLifecycle stops collecting when the view drops below STARTED and restarts the
        // collection when it is started again.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getRemoteTrackFlow().collect {
                    displayTwilioInmateVideo(it)
                }
            }

        }

        // A separate coroutine is needed because collect suspends, so the local flow could not run
        // after the remote one in the same block.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.localTrackFlow.collect {
                    displayTwilioVisitorVideo(it)
                }
            }
        }
    }


    /**
     * A null track does nothing, so callers need no null check.
     */
    private fun removeVideoSink(track: VideoTrack?, view: VideoTextureView) {
        track?.removeSink(view)
    }

    /**
     * The old track is detached first so it stops drawing into the view, and a null track leaves
     * the view with no sink.
     */
    private fun displayTwilioInmateVideo(track: RemoteVideoTrack?) {
        removeVideoSink(inmateVideoTrack, requireView().findViewById(R.id.inmate_video_view))
        inmateVideoTrack = track
        val inMateMedia = requireView().findViewById<VideoTextureView>(R.id.inmate_video_view)
        track?.addSink(inMateMedia)

    }

    /**
     * The track is stored so onDestroyView can detach it, and a null track stores null and
     * attaches nothing.
     */
    private fun displayTwilioVisitorVideo(track: LocalVideoTrack?) {
        visitorVideoTrack = track
        val visitorMedia = requireView().findViewById<VideoTextureView>(R.id.visitor_video_view)
        track?.addSink(visitorMedia)
    }

}
