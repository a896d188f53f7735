/*
 * Shows a chat's media messages in a swipeable pager alongside a strip of small previews, and
 * returns to the root screen with a paging result. On view creation it gives the pager a
 * GalleryAdapter, attaches the preview strip to view-model callbacks and starts two collectors
 * that run while the view is at least STARTED. Each state replaces the pager pages when new
 * messages arrive, refreshes the previews and moves both pager and strip to the selected position.
 * Each value from positionFlow is posted as a fragment result before navigating back to root.
 */
package chat.gallery

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.nav.screen.ScreenNavigator
import app.state.ConnectionCheck
import app.ui.binding.GalleryBinding
import app.ui.ext.setupBackButton
import com.tallafen.visitor.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GalleryFragment : ChatFragment<GalleryBinding, GalleryViewModel>(), ConnectionCheck {

    override val viewModel: GalleryViewModel by viewModels()

    @Inject
    lateinit var previews: GalleryViewController

    @Inject
    lateinit var router: ScreenNavigator

    lateinit var adapter: GalleryAdapter

    override val layoutResId: Int
        get() = R.layout.gallery

    override fun bindBinding(binding: GalleryBinding) {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupBackButton { viewModel.navigateBack() }
        // Must run before observeEvents, since handleState uses adapter, which is set only here.
        setupPager()
        setupSmallImages()
        observeEvents()
    }

    /**
     * Always reports connected, but first asks the view model to leave the screen.
     */
    override fun isConnected(): Boolean {
        viewModel.navigateBack()
        return true
    }

    private fun setupPager() {
        adapter = GalleryAdapter(childFragmentManager, lifecycle)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun setupSmallImages() {
        previews.attach(
            binding.smallImages,
            viewModel::onLastVisiblePositionChange,
            viewModel::onImageSelectedAtPosition
        )
    }

    // Reports the page once the pager has come to rest.
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Only the idle state counts, so pages passed over mid-swipe are not reported.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                viewModel.onImageSelectedAtPosition(binding.viewPager.currentItem)
            }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest(::handleState)
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.positionFlow.collect(::navigateBackWithResult)
            }
        }
    }

    private fun handleState(state: GalleryState) {
        adapter.submitMessages(state.mediaMessages)
        updatePreviews(state)
        restoreSelection(state)
    }

    private fun updatePreviews(state: GalleryState) {
        // The last visible position is read once per state, not observed.
        previews.setMedia(
            state.messageUrls,
            viewModel.lastVisiblePositionFlow.value
        )
    }

    private fun restoreSelection(state: GalleryState) {
        // A negative position means nothing is selected, e.g. -1 leaves pager and strip where they
        // are.
        if (state.selectedMessagePosition >= 0 && state.mediaMessages.isNotEmpty()) {
            setCurrentPage(state.selectedMessagePosition)
            selectPreview(state.selectedMessagePosition)
        }
    }

    private fun setCurrentPage(position: Int) {
        // When the pager settles, pageChangeCallback reports this position back to the view model.
        binding.viewPager.setCurrentItem(position)
    }

    private fun selectPreview(position: Int) {
        previews.centerItemAt(position)
    }

    private fun navigateBackWithResult(paginationResult: Int) {
        // The same key names the result and its bundle entry, so a listener for
        // "pagination_result" reads the Int under that key.
        setFragmentResult(
            "pagination_result",
            bundleOf("pagination_result" to paginationResult)
        )
        router.backToRoot()
    }

    companion object {

        fun newInstance(params: GalleryParams) = GalleryFragment().apply {
            // Kept in arguments so the params survive fragment recreation.
            arguments = bundleOf("params" to params)
        }

    }
}
