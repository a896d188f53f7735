/*
 * Abstract binding holding four label and icon pairs, each stored once from the subclass
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The views of a grid of four labelled icons.
 */
public abstract class StepperViewBinding extends ViewDataBinding {
    public final TextView label1;
    public final ImageView icon1;
    public final TextView label2;
    public final ImageView icon2;
    public final TextView label3;
    public final ImageView icon3;
    public final TextView label4;
    public final ImageView icon4;

    /**
     * Parameters alternate label then icon for steps 1 to 4. A subclass must pass views in this
     * interleaved order, or label2 could end up holding what icon1 should, for example.
     */
    protected StepperViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label1, ImageView icon1, TextView label2, ImageView icon2, TextView label3, ImageView icon3, TextView label4, ImageView icon4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label1 = label1;
        this.icon1 = icon1;
        this.label2 = label2;
        this.icon2 = icon2;
        this.label3 = label3;
        this.icon3 = icon3;
        this.label4 = label4;
        this.icon4 = icon4;
    }
}
