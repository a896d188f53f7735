/*
 * Lets the user pick one media item from a three-column grid and hands it to
 * MediaChooserPresenter. onCreate reads a MediaChooserPayload from the arguments, picks a loader
 * factory from the payload's mediaLoader name and passes the created loader to the presenter. The
 * presenter then calls showMedia, which installs a MediaSelectionAdapter. A change of selection
 * shows or hides the toolbar's select action, and tapping that action sends the selected item back
 * to the presenter. The back button and isConnected both close the chooser through the presenter.
 */
package com.tallafen.visitor.ui.fragment.conversations.media

import app.inject.InjectionTarget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import media.capture.MediaChooserPayload
import chat.ui.MediaView
import com.tallafen.visitor.R
import com.tallafen.visitor.model.ApiMediaSource
import com.tallafen.visitor.model.MediaItem
import com.tallafen.visitor.model.MediaStoreSource
import com.tallafen.visitor.presentation.presenter.conversations.MediaChooserPresenter
import app.ui.binding.FragmentMediaChooserBinding
import decoration.GridSpacingItemDecoration
import app.ui.ext.setupBackButton
import app.ui.BaseFragment
import app.media.MediaSelectionAdapter
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.state.ConnectionCheck

class MediaChooserFragment() : BaseFragment(), MediaView, ConnectionCheck, InjectionTarget {

    @InjectPresenter
    lateinit var presenter: MediaChooserPresenter

    /**
     * These two factories match the two mediaLoader names checked in onCreate.
     */
    @Inject
    lateinit var s3MediaLoaderFactory: ApiMediaSource.Factory

    @Inject
    lateinit var mediaStoreLoaderFactory: MediaStoreSource.Factory

    /**
     * Set in onCreateView and cleared in onDestroyView; the view code reads it through
     * requireNotNull, so it must run while a view exists.
     */
    private var binding: FragmentMediaChooserBinding? = null

    private var selectMenuItem: MenuItem? = null

    @ProvidePresenter
    fun providePresenter(): MediaChooserPresenter {
        return presenter
    }

    companion object {
        fun newInstance(payload: MediaChooserPayload): MediaChooserFragment {
            val fragment = MediaChooserFragment()
            val bundle = Bundle()
            // Stored under the "payload" key, which onCreate reads back.
            bundle.putParcelable("payload", payload)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = requireArguments().getParcelable<MediaChooserPayload>("payload")

        // Only these two names set a loader; a null payload or any other name matches neither
        // branch.
        when (input?.mediaLoader) {
            "S3MediaLoader" -> {
                val service = s3MediaLoaderFactory.create(input)
                presenter.setMediaLoader(service)
            }

            "MediaStoreMediaLoader" -> {
                val service = mediaStoreLoaderFactory.create(input)
                presenter.setMediaLoader(service)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = FragmentMediaChooserBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireNotNull(binding)
        binding.toolbar.apply {
            setupBackButton {
                presenter.closeChooser()
            }
            setupToolbar(this)
        }
    }

    private fun setupToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
        toolbar.inflateMenu(R.menu.toolbar_selection)

        selectMenuItem = toolbar.menu.findItem(R.id.select)
        // Hidden until the adapter reports a selection, so the select action can only be tapped
        // while an item is selected.
        selectMenuItem?.isVisible = false

        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.select -> {
                    val binding = requireNotNull(binding)
                    val adapter = binding.recyclerView.adapter as MediaSelectionAdapter
                    // selectedItemPosition indexes the adapter's current items; the action is
                    // visible only when that position is not -1.
                    val item = adapter.items!![adapter.selectedItemPosition] as MediaItem
                    presenter.onMediaSelected(item)
                }
            }
            // Every menu click is reported as handled, including ids other than select.
            true
        }
    }

    override fun isConnected(): Boolean {
        // Always closes the chooser and reports true.
        presenter.closeChooser()
        return true
    }

    override fun showMedia(media: List<MediaItem>) {
        val binding = requireNotNull(binding)
        val adapter = MediaSelectionAdapter().apply {
            // Shows the select action when some item is selected and hides it when the position is
            // -1, meaning none.
            setOnSelectionChanged { position ->
                selectMenuItem?.isVisible = selectedItemPosition != -1
            }
            items = media
        }

        // The span count 3 here matches the 3 columns given to GridSpacingItemDecoration below.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        val decoration = GridSpacingItemDecoration(
            3, resources.getDimensionPixelSize(R.dimen.material_layout_minor), false, 0
        )
        binding.recyclerView.addItemDecoration(decoration)

        binding.recyclerView.adapter = adapter
    }

}
