/*
 * Declares the call screen's data binding. It exposes the included call view's own binding, the
 * two video containers, and a protected viewModel slot that the generated subclass fills in
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.ui.fragment.calls.CallViewModel;

public abstract class FragmentLanvozoCallBinding extends ViewDataBinding {
@NonNull
public final CallViewBinding callView;
@NonNull
public final FrameLayout inmateVideoView;
@NonNull
public final FrameLayout visitorVideoView;
protected CallViewModel viewModel;
protected FragmentLanvozoCallBinding(Object bindingComponent, View root, int localFieldCount
, CallViewBinding callView
, FrameLayout inmateVideoView
, FrameLayout visitorVideoView
) {
    super(bindingComponent, root, localFieldCount);
    this.callView = callView;
    this.inmateVideoView = inmateVideoView;
    this.visitorVideoView = visitorVideoView;
}
/**
 * The implementation stores the model, marks it dirty and schedules a rebind that forwards it to
 * callView.
 */
public abstract void setViewModel(@Nullable CallViewModel viewModel);
}
