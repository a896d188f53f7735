package app.video

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.call.ui2.CallResourcesInjector
import app.call.ui2.Effect
import app.call.ui2.NavigationInjector
import app.inject.InjectionTarget
import app.inject.injectAsTarget
import app.navigation.screens.AppNavigator
import com.google.android.material.snackbar.Snackbar
import com.tallafen.visitor.ui.fragment.calls.CallViewModel
import dialog.MessageDialogHelper
import kotlinx.coroutines.launch

/**
 * A video call screen: inflates its data-bound layout, ties the call's view model to the screen's
 * lifecycle, starts the call once the camera and microphone may be used (and leaves the screen if
 * they may not), and carries out the view model's effects.
 */
abstract class BaseVideoCallFragment<B : ViewDataBinding, VM : CallViewModel> : Fragment(), InjectionTarget {

    abstract val viewModel: VM

    /** Builds the screen's view model; set by the fragment graph. */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    protected lateinit var binding: B

    private val permissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        viewModel.onRechargeChanged(it.values.all { granted -> granted })
    }

    abstract fun getLayoutId(): Int

    abstract fun bindViewModel(binding: B)

    abstract fun getCallResources(): CallResourcesInjector

    abstract fun getDialog(): MessageDialogHelper

    abstract fun getRouter(): AppNavigator

    abstract fun getNavigation(): NavigationInjector

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        injectAsTarget()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        bindViewModel(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateVideoLayout(resources.configuration, view.findViewById(air.HomeWAV.R.id.visitor_video_view))
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getEventFlow().collect(::onEffect)
            }
        }
        if (savedInstanceState != null) return
        val needed = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        if (needed.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            viewModel.onRechargeChanged(true)
        } else {
            permissions.launch(needed)
        }
    }

    private fun onEffect(effect: Effect) {
        when (effect) {
            is Effect.ShowSnackbar -> Snackbar.make(requireView(), effect.message, Snackbar.LENGTH_LONG).show()
            is Effect.NavigateBack -> getRouter().goBack()
            Effect.Dismiss -> getRouter().goBack()
            // The report button's event (onCheckInRequested): no class of the code chooses the problems
            // that onErrorReported sends, so the screen is only bound again.
            Effect.Reset -> binding.invalidateAll()
            is Effect.NavigateToManualRecharge -> getNavigation().openManualRecharge(effect.payload, viewModel::onRechargeResult)
        }
    }

    /** The visitor's own video stands upright in portrait and lies on its side in landscape. */
    protected fun updateVideoLayout(configuration: Configuration, view: View) {
        val params = view.layoutParams
        val long = maxOf(params.width, params.height)
        val short = minOf(params.width, params.height)
        val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        params.width = if (landscape) long else short
        params.height = if (landscape) short else long
        view.layoutParams = params
    }
}
