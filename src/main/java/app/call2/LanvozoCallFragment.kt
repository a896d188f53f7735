/*
 * Shows a call screen with two video surfaces, putting local media in the visitor container and
 * remote media in the inmate container. Factory.newInstance stores the CallData under the "call
 * data" argument, and onCreate hands it to the view model. Once the view exists, four coroutines
 * collect view model flows while the view lifecycle is STARTED. New media rebuilds a surface,
 * close events clear the visitor surface, and remove events drop media by id from the inmate
 * surface. The local video source is started when local media is shown and stopped in onStop,
 * before both surfaces are released.
 */
package app.call2

import air.HomeWAV.R
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.call.ui2.CallResourcesInjector
import app.call.ui2.NavigationInjector
import app.databinding.FragmentLanvozoCallBinding
import app.navigation.screens.AppNavigator
import blur.AbstractBlurPipeline as BaseLocalMedia
import blur.RemoteBlurPipeline as RemoteMedia
import com.tallafen.visitor.ui.fragment.calls.lanvozo.LanvoZoCallViewModel
import dialog.MessageDialogHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import calldata.CallData
import video.VideoSurface

class LanvozoCallFragment : HiltBaseFragment<FragmentLanvozoCallBinding, LanvoZoCallViewModel>() {

    @Inject
    lateinit var router: AppNavigator
    @Inject
    lateinit var injectDialog: MessageDialogHelper
    @Inject
    lateinit var injectCallResources: CallResourcesInjector
    @Inject
    lateinit var injectNavigation: NavigationInjector
    /**
     * viewModels scopes the instance to this fragment, so every read of viewModel returns the same
     * object.
     */
    private val viewModelDelegate by viewModels<LanvoZoCallViewModel>()
    override val viewModel: LanvoZoCallViewModel
        get() = viewModelDelegate

    override val layoutId: Int
        get() = R.layout.fragment_lanvozo_call

    override val callResources: CallResourcesInjector
        get() = injectCallResources

    override val dialogInjector: MessageDialogHelper
        get() = injectDialog

    override val navigator: AppNavigator
        get() = router

    override val navigation: NavigationInjector
        get() = injectNavigation

    /**
     * Both surfaces stay null until their first media arrives, and they are nulled again in
     * releaseVideoViews.
     */
    private var visitorVideoView: VideoSurface? = null
    private var inmateVideoView: VideoSurface? = null
    /**
     * Kept after onStop so a later start or stop can reach the same video source.
     */
    private var localMedia: BaseLocalMedia? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyConfiguration(newConfig, binding.visitorVideoView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one in newInstance; missing arguments yield null, which is passed
        // on unchanged.
        val callData: CallData? = arguments?.getParcelable("call data")
        viewModel.setCallData(callData)
    }

    override fun onStop() {
        // The source is stopped first, then the surfaces are released, all before super.onStop
        // runs.
        stopClientIfStarted()
        releaseVideoViews()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeMediaEvents()

        binding.callView.primaryActionView.setOnClickListener { viewModel.finishCall() }
    }

    override fun bindViewModelToBinding(binding: FragmentLanvozoCallBinding) {
        binding.setViewModel(viewModel)
    }

    private fun observeMediaEvents() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and
            // relaunches it on return, so no event touches binding while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                // collectLatest cancels an unfinished handler when a newer value arrives.
                viewModel.localMediaFlow.collectLatest(::displayVisitorVideo)
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.remoteMediaFlow.collectLatest(::displayInmateVideo)
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                // Each close event clears the visitor surface, if one exists.
                viewModel.closeEventsFlow.collect { clearVisitorVideo() }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.removeEventsFlow.collect { removeEvent ->
                    removeEvent?.id?.let(::showInmateId)
                }
            }
        }
    }

    private fun displayInmateVideo(media: RemoteMedia?) {
        // A null emission leaves the current surface in place.
        media ?: return

        val inmateContainer: FrameLayout = binding.inmateVideoView
        // The old surface is released before a new one takes the same container.
        inmateVideoView?.release()
        inmateVideoView = VideoSurface(inmateContainer).apply {
            bindRemote(media)
        }
    }

    private fun displayVisitorVideo(media: BaseLocalMedia?) {
        media ?: return

        localMedia = media

        val visitorContainer: FrameLayout = binding.visitorVideoView
        visitorVideoView?.release()
        visitorVideoView = VideoSurface(visitorContainer).apply {
            bindLocal(media)
        }

        // Runs after binding, so the source starts once a surface shows it.
        startClientIfStopped()
    }

    // Stops the local media source while it is running.
    private fun stopClientIfStarted() {
        // Returns early when no local media has arrived yet.
        val source = localMedia?.videoSource ?: return

        if (source.isStarted) source.stop()
    }

    // Restarts the local media source if it was stopped.
    private fun startClientIfStopped() {
        val source = localMedia?.videoSource ?: return

        if (!source.isStarted) source.start()
    }

    private fun releaseVideoViews() {
        inmateVideoView?.release()
        // Nulling makes later removeMedia and clear calls no-ops until new media rebuilds the
        // surfaces.
        inmateVideoView = null
        visitorVideoView?.release()
        visitorVideoView = null
    }

    private fun showInmateId(id: String) {
        // Does nothing when no inmate surface exists.
        inmateVideoView?.removeMedia(id)
    }

    private fun clearVisitorVideo() {
        visitorVideoView?.clear()
    }

    companion object Factory {
        fun newInstance(callData: CallData): LanvozoCallFragment {
            return LanvozoCallFragment().apply {
                // For example, newInstance(data) yields a fragment whose onCreate reads data back
                // under "call data".
                arguments = bundleOf("call data" to callData)
            }
        }
    }
}
