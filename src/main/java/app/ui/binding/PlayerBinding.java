/*
 * Declares a player screen's progress bar, ExoPlayer PlayerView and toolbar, and offers inflate
 * helpers that create the binding from a layout given by a numeric resource id.
 */
package app.ui.binding;

import android.view.View;

public abstract class PlayerBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.ProgressBar progressBar;
    public final com.google.android.exoplayer2.ui.PlayerView playerView;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The parameter order is progressBar, toolbar, playerView, which differs from the field order.
     */
    protected PlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar progressBar
        , androidx.appcompat.widget.Toolbar toolbar
        , com.google.android.exoplayer2.ui.PlayerView playerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.playerView = playerView;
    }

    public static PlayerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerBinding inflateWithComponent(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The layout id is a literal rather than an R.layout constant, so the cast succeeds only
        // while that id names a layout whose binding is a PlayerBinding.
        return (PlayerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558560, root, attachToRoot, bindingComponent);
    }
}
