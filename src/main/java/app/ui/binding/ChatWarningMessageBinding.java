/*
 * Declares a chat warning layout's card and two text views as public final fields, set once by the
 * protected constructor from views that a subclass has found in the inflated layout.
 */
package app.ui.binding;

import android.view.View;

public abstract class ChatWarningMessageBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.TextView primaryText;
    public final android.widget.TextView secondaryText;

    /**
     * The views arrive in field order: the card first, then primaryText, then secondaryText.
     */
    protected ChatWarningMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , android.widget.TextView primaryText
        , android.widget.TextView secondaryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
