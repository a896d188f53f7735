/*
 * Base fragment that inflates a data-binding layout in onCreateView and ties it to the view
 * lifecycle. It also registers the view model as a lifecycle observer and lets subclasses fill the
 * binding through bindContent.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.tallafen.visitor.base.mvvm.BaseViewModel

abstract class BaseBindingFragment<Binding : ViewDataBinding, VM : BaseViewModel> : Fragment() {
    abstract val viewModel: VM
    @LayoutRes abstract fun getLayoutId(): Int
    abstract fun Binding.bindContent()

    private var binding: Binding? = null

    /**
     * Throws outside the window from onCreateView to onDestroyView, because onDestroyView clears
     * the binding.
     */
    val bindingNonNull: Binding get() =
        binding ?: error("Binding property is only valid between onCreateView and onDestroyView.")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container,false)
        bindingNonNull.lifecycleOwner = viewLifecycleOwner
        // Registers the observer on the fragment's lifecycle, not on viewLifecycleOwner.
        lifecycle.addObserver(viewModel)
        bindingNonNull.bindContent()
        return bindingNonNull.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held while the
        // fragment lives on.
        this.binding = null
    }

    companion object
}
