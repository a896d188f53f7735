/*
 * Base fragment that injects itself on attach, inflates layoutId through DataBinding and ties the
 * binding to the view lifecycle. It registers viewModel as a lifecycle observer and passes the
 * binding to initBinding.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import app.inject.injectAsTarget
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class ViewBindingFragment<Binding : ViewDataBinding, VM : BaseViewModel> : Fragment() {
    private var _binding: Binding? = null

    /**
     * Throws outside the view's lifetime instead of returning a stale or null binding.
     */
    val binding: Binding
      get() = checkNotNull(_binding) { "Binding property is only valid between onCreateView and onDestroyView." }

    abstract val viewModel: VM

    abstract val layoutId: Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectAsTarget()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Added to the fragment lifecycle, which outlives the view; repeat adds of the same
        // observer are ignored.
        lifecycle.addObserver(viewModel)
        initBinding(binding)
        return binding.root
    }

    abstract fun initBinding(binding: Binding)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so later binding reads throw rather than leak the view.
        _binding = null
    }

    companion object
}
