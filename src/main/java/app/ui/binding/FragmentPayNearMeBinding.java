/*
 * Abstract binding base for fragment_pay_near_me that holds five views, each set once by the
 * constructor. Its inflate method builds the binding with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.tallafen.visitor.R;

/**
 * The views of fragment_pay_near_me.
 */
public abstract class FragmentPayNearMeBinding extends ViewDataBinding {
    public final EditText inputField;
    public final TextView messageLabel;
    public final TextView titleLabel;
    public final Toolbar toolbar;
    public final Button submitButton;

    /**
     * The parameters come in field declaration order. FragmentPayNearMeBindingImpl passes
     * bindings[1] to bindings[5] in that sequence.
     */
    protected FragmentPayNearMeBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText inputField, TextView messageLabel, TextView titleLabel, Toolbar toolbar, Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.messageLabel = messageLabel;
        this.titleLabel = titleLabel;
        this.toolbar = toolbar;
        this.submitButton = submitButton;
    }

    public static FragmentPayNearMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic result of inflateInternal is cast to this type when it is returned.
        return inflateInternal(inflater, R.layout.fragment_pay_near_me, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
