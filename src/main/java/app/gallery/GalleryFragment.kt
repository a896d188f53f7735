/*
 * Shows a full-size media pager above a strip of small previews, both driven by the gallery view
 * model. On view creation it attaches the adapter and a page-change callback to the pager, hooks
 * the preview controller to the thumbnail list, then collects two flows while the view is started.
 * Each state refills the adapter, refreshes the previews and moves to the selected page. Each
 * value from positionFlow is posted as a fragment result before leaving the screen. Pager settling
 * and thumbnail taps both report their position through setLastVisiblePosition.
 */
package app.gallery

import app.inject.InjectionTarget

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewpager2.widget.ViewPager2
import air.HomeWAV.R
import app.databinding.FragmentMediaSliderBinding
import app.di.AppComponent
import app.di.BaseApplication
import app.navigation.screens.AppNavigator
import app.navigation.screens.BackHandler
import app.ui.util.setupBackNavigation
import app.ui2.ViewBindingFragment
import chat.gallery.GalleryParams
import chat.gallery.GalleryState
import chat.gallery.GalleryViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The three injected lateinit fields are first read in onViewCreated, so injection must be
 * complete before the view is created.
 */
class GalleryFragment : ViewBindingFragment<FragmentMediaSliderBinding, GalleryViewModel>(), BackHandler, InjectionTarget {

    @Inject
    lateinit var previews: GalleryController

    @Inject
    lateinit var router: AppNavigator

    // The app's component builds the view model; its saved state starts from the fragment's arguments.
    override val viewModel by viewModels<GalleryViewModel> {
        viewModelFactory {
            initializer {
                ((requireContext().applicationContext as BaseApplication).generatedComponent() as AppComponent)
                    .galleryViewModel(createSavedStateHandle())
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_media_slider

    @Inject
    lateinit var adapter: MediaPagerAdapter

    /**
     * Always reports the press as handled and leaves the navigation itself to the view model.
     */
    override fun handleBackPress(): Boolean {
        viewModel.navigateBack()
        return true
    }

    override fun initBinding(binding: FragmentMediaSliderBinding) {
        binding.setViewModel(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupBackNavigation { viewModel.navigateBack() }

        setupPager()
        setupPreviews()

        observeEvents()

    }

    /**
     * selectPage runs after setMessages so the target index refers to the newly loaded list.
     */
    private fun updateState(state: GalleryState) {
        adapter.setMessages(state.mediaMessages)
        updatePreviews(state)
        selectPage(state)
    }

    /**
     * The same string is the request key and the bundle key, so a listener for "pagination_result"
     * reads the page under that name.
     */
    private fun squeezePaginationResult(page: Int) {
        setFragmentResult("pagination_result", bundleOf("pagination_result" to page))
        router.goBack()
    }

    private fun observeEvents(): Unit = with(viewModel) {

        // collectLatest drops a half-applied update when a newer state arrives, and
        // repeatOnLifecycle stops collection on stop and starts it again on each start.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.collectLatest { updateState(it) }
            }
        }

        // Plain collect, so no position is skipped; each one both sets the result and navigates
        // back.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                positionFlow.collect { page ->
                    squeezePaginationResult(page)
                }
            }
        }

    }

    /**
     * Runs before observeEvents in onViewCreated, so the first state finds the adapter already
     * attached.
     */
    private fun setupPager() {
        binding.mediaPreviewPager.adapter = adapter

        binding.mediaPreviewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Built with the fragment but registered only in setupPager; it reads the binding when it
     * fires, so it relies on a live view.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)

            // The page is reported once the pager has come to rest.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // Swiping from page 2 to page 3 reports 3 once the pager is idle, while dragging
                // and settling states report nothing.
                viewModel.setLastVisiblePosition(binding.mediaPreviewPager.currentItem)
            }
        }
    }

    /**
     * Scroll changes in the thumbnail list and taps on a thumbnail go to different view-model
     * calls; only a tap sets the last visible position.
     */
    private fun setupPreviews() = with(previews) {
        attach(
            recyclerView = binding.smallImages,
            onLastVisiblePosChang = { viewModel.onLastVisiblePositionChange(it) },
            onImageSelectedAtPosition = { viewModel.setLastVisiblePosition(it) }
        )
    }

    /**
     * The position comes from the view model's current lastVisiblePositionFlow value rather than
     * from the state.
     */
    private fun updatePreviews(state: GalleryState) {
        previews.updateMedia(
            media = state.messageUrls,
            position = viewModel.lastVisiblePositionFlow.value
        )
    }

    private fun selectPage(state: GalleryState) {

        // A negative index means no selection, and an empty list has no valid index, so both leave
        // the pager and previews where they are.
        if (state.selectedMessagePosition < 0 || state.mediaMessages.isEmpty()) {
            return
        }

        setCurrentPage(state.selectedMessagePosition)

        scrollPreviews(state.selectedMessagePosition)
    }

    private fun setCurrentPage(page: Int) {
        // The one-argument setCurrentItem scrolls smoothly to the page.
        binding.mediaPreviewPager.setCurrentItem(page)
    }

    private fun scrollPreviews(page: Int) {
        previews.alignToPosition(page)
    }

    companion object {

        /**
         * The params are stored under "params" for the view model to read from its saved state.
         */
        fun newInstance(params: GalleryParams) = GalleryFragment().apply {
            arguments = bundleOf("params" to params)
        }
    }
}
