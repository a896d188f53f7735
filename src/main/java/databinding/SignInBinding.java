/*
 * Inflates fragment_sign_in and looks up its views once, so callers use fields instead of repeated
 * findViewById calls. inflate is the only way to build one: it passes the inflated view to the
 * private constructor, which fills every field from that root. getRoot hands the same root back to
 * whoever attaches or displays it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.tallafen.visitor.R;
import com.tallafen.visitor.ui.views.ProgressButton;

/**
 * Views of fragment_sign_in, looked up by id.
 */
public final class SignInBinding implements ViewBinding {
    /**
     * The view that every field below was looked up in.
     */
    @NonNull private final View root;
    @NonNull public final View focusInput;
    @NonNull public final ComposeView composeView;
    @NonNull public final View statusLayout;
    @NonNull public final TextView statusText;
    @NonNull public final CardView emailCard;
    @NonNull public final EditText emailInput;
    @NonNull public final CardView passwordCard;
    @NonNull public final EditText passwordInput;
    @NonNull public final TextView forgotPasswordView;
    @NonNull public final ProgressButton submitButton;
    @NonNull public final TextView signUpView;
    @NonNull public final TextView termsView;
    @NonNull public final TextView helpView;

    /**
     * Each lookup is findViewById on root, which searches root and all of its descendants.
     */
    private SignInBinding(@NonNull View root) {
        this.root = root;
        focusInput = root.findViewById(R.id.focusInput);
        composeView = root.findViewById(R.id.composeView);
        statusLayout = root.findViewById(R.id.statusLayout);
        statusText = root.findViewById(R.id.statusText);
        emailCard = root.findViewById(R.id.emailCard);
        emailInput = root.findViewById(R.id.emailInput);
        passwordCard = root.findViewById(R.id.passwordCard);
        passwordInput = root.findViewById(R.id.passwordInput);
        forgotPasswordView = root.findViewById(R.id.forgotPasswordView);
        submitButton = root.findViewById(R.id.submitButton);
        signUpView = root.findViewById(R.id.signUpView);
        termsView = root.findViewById(R.id.termsView);
        helpView = root.findViewById(R.id.helpView);
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the root given to the constructor, unchanged.
        return root;
    }

    @NonNull
    public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, LayoutInflater.inflate returns parent rather than the new
        // layout, so root is then the parent and the lookups search all of it.
        return new SignInBinding(inflater.inflate(R.layout.fragment_sign_in, parent, attachToParent));
    }
}
