/*
 * Plays a video stream in a player view with a loading indicator and a toolbar back button, with
 * playback driven by VideoViewPresenter. The stream URL arrives as a fragment argument set by
 * create, and onCreate passes it and a newly built ExoPlayer to the presenter before any view
 * exists. The presenter calls back through setPlayer and setVisible, which reach into the view
 * binding and so only work between onCreateView and onDestroyView. Pausing and resuming the
 * fragment pause and restart playback.
 */
package com.tallafen.visitor.ui.fragment.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import base.BaseFragment
import com.tallafen.visitor.presentation.presenter.video.VideoViewPresenter
import app.ui.binding.PlayerBinding
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ui.player.PlayerListener
import com.google.android.exoplayer2.ExoPlayer
import app.state.ConnectionCheck
import ui.setupBackButton

class VideoViewFragment : BaseFragment(), PlayerListener, ConnectionCheck {

    @InjectPresenter
    lateinit var presenter: VideoViewPresenter

    private var binding: PlayerBinding? = null
    /**
     * Throws if read outside the view's lifetime, when binding is null.
     */
    private val requireBinding get() = binding!!

    @ProvidePresenter
    fun providePresenter(): VideoViewPresenter = presenter

    private fun onNavigateUp() {
        presenter.goBack()
    }

    override fun setPlayer(player: ExoPlayer) {
        requireBinding.playerView.setPlayer(player)
    }

    override fun setVisible(isVisible: Boolean) {
        requireBinding.loaderIndicator.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives an empty URL instead of failing, and the key must match the one
        // written in create.
        val streamUrl: String = requireArguments().getString("stream url", "")
        presenter.setStreamUrl(streamUrl)
        val player = ExoPlayer.Builder(requireContext()).build()
        presenter.setPlayer(player)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlayerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the player from the view before the binding is dropped.
        requireBinding.playerView.setPlayer(null)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        presenter.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        presenter.startPlayback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar: Toolbar = requireBinding.toolbar
        toolbar.setupBackButton { onNavigateUp() }
    }

    override fun isConnected(): Boolean {
        // Navigates back through the presenter and always reports a connection.
        presenter.goBack()
        return true
    }

    companion object {
        fun create(streamUrl: String) = VideoViewFragment().apply {
            arguments = Bundle().apply { putString("stream url", streamUrl) }
        }
    }
}
