/*
 * Abstract base for a layout with two CardViews and four TextViews. It holds the view references
 * and the selected, visible and name values that a subclass binds to them. The setters are
 * abstract; CallMessagesBindingImpl stores each value, marks it dirty and schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CallMessagesBinding extends ViewDataBinding {

    @Nullable
    protected Boolean selected;

    /**
     * Null counts as false; in CallMessagesBindingImpl this value decides whether secondCard is
     * shown.
     */
    @Nullable
    protected Boolean visible;

    /**
     * CallMessagesBindingImpl writes this into text2; text1, text3 and text4 are not bound to any
     * value.
     */
    @Nullable
    protected String name;

    @NonNull
    public final CardView firstCard;

    @NonNull
    public final CardView secondCard;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    protected CallMessagesBinding(Object _bindingComponent, View root_, int localFieldCount, CardView firstCard,
            CardView secondCard, TextView text1, TextView text2, TextView text3, TextView text4) {
        super(_bindingComponent, root_, localFieldCount);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    /**
     * CallMessagesBindingImpl shows firstCard only when this is true. Null counts as false.
     */
    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setVisible(@Nullable Boolean visible);

    public abstract void setName(@Nullable String name);
}
