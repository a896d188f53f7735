/*
 * Drives the capture screen from a view model. Each binding pass reads the current
 * CaptureMediaViewState from viewModel.getState(), copies its flags into the visibility of each
 * button, the blur frame, the controls layout, the preview and the status text, and puts its
 * recordingTime into the status text. Clicks on the four buttons come back through onClick with a
 * source id and call the matching view model method. dirtyFlags records why a rebind is due: 0x1
 * means the state flow emitted, 0x2 means setViewModel ran, and 0x4 means a full invalidation,
 * which also attaches the click listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.ui3.ViewVisibility;
import capture.CaptureMediaViewState;

public class FragmentVideoRecordBindingImpl extends FragmentVideoRecordBinding implements callback.ClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no id map, mapBindings finds views only through their binding tags. The nine slots are
     * the root in 0, frameLayout in 1, previewView in 2, controlsLayout in 3, statusText in 4,
     * buttonFour in 5, and buttonOne to buttonThree in 6 to 8.
     */
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Its visibility follows the state's isLoading flag.
     */
    private final android.widget.LinearLayout controlsLayout;
    /**
     * Each listener carries a source id from 1 to 4 and forwards clicks to onClick on this
     * binding, which picks the view model call by that id.
     */
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener3;    private final android.view.View.OnClickListener clickListener1;

    public FragmentVideoRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private FragmentVideoRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observable slot 0, which executeBindings fills with
        // the state flow.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.camera.view.PreviewView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Each bound view's tag is cleared once mapBindings has located it, so the layout's tags
        // do not stay on the views.
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonThree.setTag(null);
        this.buttonFour.setTag(null);
        this.frameLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.controlsLayout = (android.widget.LinearLayout) bindings[3];
        this.controlsLayout.setTag(null);
        this.previewView.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
                    clickListener4 = new callback.ClickListener(this, 4);
                    clickListener2 = new callback.ClickListener(this, 2);
                    clickListener3 = new callback.ClickListener(this, 3);        clickListener1 = new callback.ClickListener(this, 1);
        // The listeners are created before invalidateAll so that the 0x4 pass can attach them;
        // invalidateAll also replaces the field's initial -1.
        invalidateAll();
    }

    @Override
    public void setViewModel(com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel viewModel) {
        // The model is stored first, then bit 0x2 is set under the lock, so a pass that has
        // already taken its snapshot leaves the bit for the next pass. The rebind is requested
        // last.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // 5 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted, and the cast throws ClassCastException if a non-null value is not
        // a CaptureMediaMessageViewModel. Any other id returns false, so the caller knows nothing
        // was set.
        if (5 == variableId) {
            setViewModel((com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet the 0x7 test in executeBindings also matches it, so a
                // full invalidation rereads the state as well as reattaching the listeners.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the state flow registered in executeBindings, so emissions from
                // that flow arrive here.
                return onStateChanged((kotlinx.coroutines.flow.StateFlow<CaptureMediaViewState>) variable, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for fieldId 0 and returns true, so the base class schedules a rebind; any
     * other fieldId is ignored.
     */
    private boolean onStateChanged(kotlinx.coroutines.flow.StateFlow<CaptureMediaViewState> state, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a change arriving during the pass
        // sets a new bit and is handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every value defaults to false or null. With no view model, no flow or no current state,
        // each view therefore gets false for visibility and the status text gets null.
        boolean viewModelStateTakePhotoButtonVisible = false;
        com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel viewModel = this.viewModel;
        boolean viewModelStateCameraPreviewVisible = false;
        java.lang.String viewModelStateRecordingTime = null;
        boolean viewModelStateRecordingTimeVisible = false;
        kotlinx.coroutines.flow.StateFlow<capture.CaptureMediaViewState> viewModelState = null;
        boolean viewModelStateIsLoading = false;
        boolean viewModelStateBlurPreviewVisible = false;
        boolean viewModelStateStopButtonVisible = false;
        capture.CaptureMediaViewState viewModelStateValue = null;
        boolean viewModelStateRecordVideoButtonVisible = false;
        boolean viewModelStateRotateButtonVisible = false;
        // Example: after only setViewModel the flags are 0x2, so 0x2 & 0x7 is nonzero and the
        // state is reread, while 0x2 & 0x4 is zero and the listeners are left as they are.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
            // The flow, or null when there is none, is registered in observable slot 0 on each
            // pass, so the flow of the current view model is the one that triggers onStateChanged.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);

                if (viewModelState != null) {
                    // read viewModel.state.value
                    viewModelStateValue = viewModelState.getValue();
                }

                if (viewModelStateValue != null) {
                    // read viewModel.state.value.takePhotoButtonVisible
                    viewModelStateTakePhotoButtonVisible = viewModelStateValue.getTakePhotoButtonVisible();
                    // read viewModel.state.value.cameraPreviewVisible
                    viewModelStateCameraPreviewVisible = viewModelStateValue.getCameraPreviewVisible();
                    // read viewModel.state.value.isLoading
                    viewModelStateIsLoading = viewModelStateValue.isLoading();
                    // read viewModel.state.value.blurPreviewVisible
                    viewModelStateBlurPreviewVisible = viewModelStateValue.getBlurPreviewVisible();
                    // read viewModel.state.value.stopButtonVisible
                    viewModelStateStopButtonVisible = viewModelStateValue.getStopButtonVisible();
                    // read viewModel.state.value.recordVideoButtonVisible
                    viewModelStateRecordVideoButtonVisible = viewModelStateValue.getRecordVideoButtonVisible();
                    // read viewModel.state.value.rotateButtonVisible
                    viewModelStateRotateButtonVisible = viewModelStateValue.getRotateButtonVisible();
                    // read viewModel.state.value.recordingTime
                    viewModelStateRecordingTime = viewModelStateValue.getRecordingTime();
                    // read viewModel.state.value.recordingTimeVisible
                    viewModelStateRecordingTimeVisible = viewModelStateValue.getRecordingTimeVisible();
                }
        }
        // Listeners are attached only on a full invalidation, because onClick reads this.viewModel
        // at click time and the listeners need not change when the model does.
        if ((dirtyFlags & 0x4L) != 0) {

            // Click wiring: buttonOne runs onRecordVideoClicked (2), buttonTwo runs
            // onFinishClicked (3), buttonThree runs stopRecording (4), and buttonFour runs
            // onRetry (1).
            this.buttonOne.setOnClickListener(clickListener2);
            this.buttonTwo.setOnClickListener(clickListener3);
            this.buttonThree.setOnClickListener(clickListener4);
            this.buttonFour.setOnClickListener(clickListener1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewVisibility.setOccupyingVisibility(this.buttonOne, viewModelStateRecordVideoButtonVisible, false);
            ViewVisibility.setOccupyingVisibility(this.buttonTwo, viewModelStateRotateButtonVisible, false);
            ViewVisibility.setOccupyingVisibility(this.buttonThree, viewModelStateStopButtonVisible, false);
            ViewVisibility.setOccupyingVisibility(this.buttonFour, viewModelStateTakePhotoButtonVisible, false);
            ViewVisibility.setOccupyingVisibility(this.frameLayout, viewModelStateBlurPreviewVisible, false);
            // controlsLayout's visibility follows isLoading rather than a visibility flag of its
            // own.
            ViewVisibility.setOccupyingVisibility(this.controlsLayout, viewModelStateIsLoading, false);
            ViewVisibility.setOccupyingVisibility(this.previewView, viewModelStateCameraPreviewVisible, false);
            // The text is set from recordingTime even when recordingTimeVisible is false.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelStateRecordingTime);
            ViewVisibility.setOccupyingVisibility(this.statusText, viewModelStateRecordingTimeVisible, false);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Each case reads viewModel at click time, so a click while no model is set does nothing,
        // and an unknown sourceId matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.onRetry()
                com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel viewModel = this.viewModel;
                boolean javaLangObjectNull = false;

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {

                    viewModel.onRetry();
                }
                break;
            }
            case 2: {
                // viewModel.onRecordVideoClicked()
                com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel viewModel = this.viewModel;
                boolean javaLangObjectNull = false;

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {

                    viewModel.onRecordVideoClicked();
                }
                break;
            }
            case 3: {
                // viewModel.onFinishClicked()
                com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel viewModel = this.viewModel;
                boolean javaLangObjectNull = false;

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {

                    viewModel.onFinishClicked();
                }
                break;
            }
            case 4: {
                // viewModel.stopRecording()
                com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel viewModel = this.viewModel;
                boolean javaLangObjectNull = false;

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {

                    viewModel.stopRecording();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
