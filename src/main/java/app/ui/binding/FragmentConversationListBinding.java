/*
 * Holds the conversation list screen's frame, progress bar, list and toolbar, and inflates that
 * layout into a typed binding. The three-argument inflate uses the default binding component and
 * hands off to the four-argument form, which inflates fragment_conversation_list through the base
 * class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentConversationListBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * A subclass finds the views in the inflated layout and supplies them; this class only stores
     * them.
     */
    protected FragmentConversationListBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

  /**
   * This is the overload to use; the other one is deprecated and takes the component explicitly.
   */
  public static FragmentConversationListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConversationListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if this layout resource yields a FragmentConversationListBinding subclass; otherwise
    // it throws ClassCastException.
    return (FragmentConversationListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_conversation_list, root, attachToRoot, component);
  }

}
