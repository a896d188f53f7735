/*
 * Abstract data-binding base for a refund form that holds final references to its amount, inmate
 * and reason inputs, their titles, the submit button, content layout, scroll view and toolbar,
 * each fixed at construction. RefundBindingImpl's setViewModel stores the protected viewModel
 * field, and its binding passes and input callbacks read it; this class only declares
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.ui.fragment.account.refund.RefundViewModel;
import com.tallafen.visitor.ui.views.PrefixEditText;

public abstract class RefundBinding extends ViewDataBinding {

    /**
     * Filled by the subclass from the state's amount and watched for edits that go to the view
     * model's setAmount.
     */
    public final PrefixEditText amountField;

    public final TextView amountPrefixTitle;

    /**
     * Filled by the subclass from the state's comment, and its edits go to the view model's
     * setAccount.
     */
    public final EditText inmateField;

    public final TextView inmateTitle;

    public final TextView amountTitle;

    public final Spinner reasonSpinner;

    public final TextView reasonTitle;

    public final Button submitButton;

    public final ConstraintLayout contentLayout;

    public final ScrollView scrollView;

    public final Toolbar toolbar;

    /**
     * Null until setViewModel runs; until then the subclass's handlers skip their view-model
     * calls.
     */
    protected RefundViewModel viewModel;

    protected RefundBinding(Object bindingComponent, View root, int localFieldCount,
            PrefixEditText amountField, TextView amountPrefixTitle, EditText inmateField,
            TextView inmateTitle, TextView amountTitle, Spinner reasonSpinner, TextView reasonTitle,
            Button submitButton, ConstraintLayout contentLayout, ScrollView scrollView,
            Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);

        this.amountField = amountField;
        this.amountPrefixTitle = amountPrefixTitle;
        this.inmateField = inmateField;
        this.inmateTitle = inmateTitle;
        this.amountTitle = amountTitle;
        this.reasonSpinner = reasonSpinner;
        this.reasonTitle = reasonTitle;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(RefundViewModel viewModel);
}
