/*
 * Supplies the fields that FragmentRecoverUserCredentialsBindingImpl fills and reads. That
 * subclass hands the resolved views to the constructor in parameter order. Its click and text
 * callbacks read viewModel at event time, and its executeBindings pulls the view state from the
 * same field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import app.teldabex.TeldaBexViewModel;

/**
 * Base binding for a card layout driven by a TeldaBexViewModel. Views are resolved once
 * and exposed as final fields; the view model is set through the subclass's setViewModel.
 */
public abstract class FragmentRecoverUserCredentialsBinding extends ViewDataBinding {
    public final CardView cardView;
    public final ImageView imageView;
    public final Button negativeButton;
    public final Button positiveButton;
    public final EditText searchInput;
    /**
     * Protected so the subclass can read it in its callbacks and executeBindings. While it is
     * null, the subclass drops events and shows its defaults.
     */
    protected TeldaBexViewModel viewModel;
    public final MaterialToolbar toolbar;
    public final TextView subtitleText;
    public final TextView titleText;
    
    /**
     * The editText parameter is stored as searchInput. The parameters are not in field order, so
     * callers follow the parameter list.
     */
    protected FragmentRecoverUserCredentialsBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView imageView, final EditText editText, final TextView titleText, final CardView cardView, final TextView subtitleText, final Button positiveButton, final Button negativeButton, final MaterialToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.searchInput = editText;
        this.titleText = titleText;
        this.cardView = cardView;
        this.subtitleText = subtitleText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.toolbar = toolbar;
    }
    
    public abstract void setViewModel(final TeldaBexViewModel viewModel);
}
