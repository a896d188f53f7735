/*
 * Abstract data-binding base for a credential-recovery form: the back button, email field and its
 * card, error and explanation texts, submit button and toolbar are final fields set once from the
 * constructor. RecoverUserCredentialsBindingImpl implements setViewModel and reads the protected
 * viewModel field on each binding pass and callback.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.tallafen.visitor.ui.fragment.auth.recover.RecoverUserCredentialsViewModel;

public abstract class RecoverUserCredentialsBinding extends ViewDataBinding {

    public final ImageView buttonBack;

    public final EditText emailField;

    public final TextView errorText;

    public final CardView emailFieldCard;

    public final TextView forgotPasswordExplanation;

    public final Button submitButton;

    public final MaterialToolbar toolbar;

    /**
     * Null until setViewModel runs; while it is null the subclass's text and click handlers do
     * nothing.
     */
    protected RecoverUserCredentialsViewModel viewModel;

    protected RecoverUserCredentialsBinding(Object bindingComponent, View view, int localFieldCount,
            ImageView buttonBack, EditText emailField, TextView errorText, CardView emailFieldCard,
            TextView forgotPasswordExplanation, Button submitButton, MaterialToolbar toolbar) {
        super(bindingComponent, view, localFieldCount);

        this.buttonBack = buttonBack;
        this.emailField = emailField;
        this.errorText = errorText;
        this.emailFieldCard = emailFieldCard;
        this.forgotPasswordExplanation = forgotPasswordExplanation;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(RecoverUserCredentialsViewModel viewModel);
}
