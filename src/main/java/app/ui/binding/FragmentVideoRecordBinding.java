/*
 * Declares the capture screen's views and the view model variable that a concrete binding reads
 * from. Subclasses pass the seven views to the constructor and implement setViewModel.
 */
package app.ui.binding;

import android.view.View;

/**
 * Base for the camera capture layout: four buttons, a frame, a PreviewView and a status text, plus
 * a CaptureMediaMessageViewModel variable.
 */
public abstract class FragmentVideoRecordBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.Button buttonOne;
    public final android.widget.Button buttonTwo;
    public final android.widget.Button buttonThree;
    public final android.widget.Button buttonFour;
    public final android.widget.FrameLayout frameLayout;
    public final androidx.camera.view.PreviewView previewView;
    public final android.widget.TextView statusText;
    // variables
    protected com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel viewModel;

    /**
     * The parameters follow the field order, with the four buttons first. Callers must keep that
     * order because the four Button arguments share a type, and a swap would silently attach the
     * wrong view.
     */
    protected FragmentVideoRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonOne
        , android.widget.Button buttonTwo
        , android.widget.Button buttonThree
        , android.widget.Button buttonFour
        , android.widget.FrameLayout frameLayout
        , androidx.camera.view.PreviewView previewView
        , android.widget.TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.frameLayout = frameLayout;
        this.previewView = previewView;
        this.statusText = statusText;
    }
    // Methods
    public abstract void setViewModel(com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel viewModel);
}
