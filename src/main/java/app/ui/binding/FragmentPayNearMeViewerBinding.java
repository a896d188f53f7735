/*
 * Base binding for the fragment_pay_near_me_viewer layout, exposing its toolbar and web view as
 * final fields that inflate fills through the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tallafen.visitor.R;

/**
 * The views of a web page under a toolbar.
 */
public abstract class FragmentPayNearMeViewerBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final WebView webView;

    /**
     * The subclass passes the toolbar and web view from its binding slots 1 and 2, in that order.
     */
    protected FragmentPayNearMeViewerBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public static FragmentPayNearMeViewerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root.
        return inflateInternal(inflater, R.layout.fragment_pay_near_me_viewer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
