/*
 * Abstract data-binding base for a call screen that holds final references to a nested overlay
 * binding, two video texture views and their container, all fixed at construction. It keeps the
 * view model that a subclass's setViewModel stores, and getViewModel just returns that field, null
 * before any is stored.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.ui.fragment.calls.CallViewModel;
import com.twilio.video.VideoTextureView;

public abstract class FragmentTwilioCallBinding extends ViewDataBinding {

    public final CallViewBinding overlayBinding;

    public final VideoTextureView localVideoView;

    public final ConstraintLayout callContainer;

    public final VideoTextureView remoteVideoView;

    protected CallViewModel viewModel;

    protected FragmentTwilioCallBinding(Object bindingComponent, View root, int localFieldCount,
            CallViewBinding overlayBinding, VideoTextureView localVideoView,
            ConstraintLayout callContainer, VideoTextureView remoteVideoView) {
        // localFieldCount tells ViewDataBinding how many observable slots the subclass will
        // register.
        super(bindingComponent, root, localFieldCount);

        this.overlayBinding = overlayBinding;
        this.localVideoView = localVideoView;
        this.callContainer = callContainer;
        this.remoteVideoView = remoteVideoView;
    }

    public CallViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(CallViewModel viewModel);
}
