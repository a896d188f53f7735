/*
 * Plays a video stream in a player view. onCreate reads the stream URL from the arguments, builds
 * an ExoPlayer and passes both to the presenter, which calls displayState to attach that player to
 * the view. Resume and pause start and pause playback through the presenter, and the back key and
 * toolbar both close through it. The binding exists only between onCreateView and onDestroyView.
 */
package com.tallafen.visitor.ui.fragment.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.inject.InjectionTarget
import app.ui.BaseFragment
import com.tallafen.visitor.presentation.presenter.video.VideoViewPresenter
import app.databinding.FragmentVideoViewBinding
import app.ui.util.setupBackNavigation
import com.google.android.exoplayer2.ExoPlayer
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation.screens.BackHandler
import app.tutorial.presentation.TutorialView

class VideoViewFragment : BaseFragment(), TutorialView, BackHandler, InjectionTarget {

    @InjectPresenter
    lateinit var presenter: VideoViewPresenter

    private var binding: FragmentVideoViewBinding? = null

    /**
     * Throws if read while binding is null, i.e. before onCreateView or after onDestroyView, so
     * displayState and setLoading must only be called while the view exists.
     */
    private val viewBinding: FragmentVideoViewBinding
        get() = binding!!

    override fun displayState(player: ExoPlayer) {
        viewBinding.videoPlayer.player = player
    }

    @ProvidePresenter
    fun providePresenter(): VideoViewPresenter {
        return presenter
    }

    /**
     * Returning true marks the back press as handled here; closing is left to the presenter.
     */
    override fun handleBackPress(): Boolean {
        presenter.close()
        return true
    }

    override fun showErrorMessage(message: String?) = showError(message)

    override fun showErrorCode(code: Int) = showMessageRes(code)

    override fun showWarning(message: String) = showSnackbar(message)

    override fun showMain() {}

    override fun setLoading(isLoading: Boolean) {
        viewBinding.loaderIndicator.isVisible = isLoading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the argument is missing, an empty string is passed on to the presenter.
        val streamUrl = requireArguments().getString(KEY_STREAM_URL, "")
        presenter.setStreamUrl(streamUrl)

        // The player is built once per fragment instance rather than per view, so it survives view
        // recreation and stays with the presenter.
        val player = ExoPlayer.Builder(requireContext()).build()
        presenter.setPlayer(player)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoViewBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached from the view before the binding is dropped, so the player is not left pointing
        // at a destroyed view.
        viewBinding.videoPlayer.player = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        presenter.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        presenter.playStream()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbar.setupBackNavigation { presenter.close() }
    }

    companion object {
        private const val KEY_STREAM_URL = "stream url"
        /**
         * The URL goes into the arguments so onCreate can read it back, including when the
         * framework recreates the fragment.
         */
        fun newInstance(streamUrl: String): VideoViewFragment{
            return VideoViewFragment().apply {
                arguments =  Bundle().apply {
                    putString(KEY_STREAM_URL, streamUrl)
                }
            }
        }
    }
}
