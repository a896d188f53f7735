/*
 * Holds twelve views of the face recognition layout as public final fields, and offers two inflate
 * entry points that build the binding through ViewDataBinding.inflateInternal. The three-argument
 * inflate forwards to the four-argument one with the default component, and the resulting
 * binding's constructor assigns each field from its argument of the same name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionOverlay;

/**
 * Abstract view holder for R.layout.fragment_face_recognition. A subclass supplies every view, so
 * all fields are non-null and fixed after construction.
 */
public abstract class FragmentFaceRecognitionBinding extends ViewDataBinding {
    /**
     * FragmentFaceRecognitionBindingImpl passes slot 8 here, which its id table maps from
     * hintFrame.
     */
    @NonNull
    public final View container;

    @NonNull
    public final CheckBox faceCheckBox;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView helpImage;

    @NonNull
    public final FaceRecognitionOverlay overlay;

    /**
     * Filled from slot 1, mapped from the previewLayout id, so that view must be a PreviewView or
     * the subclass cast throws.
     */
    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final View hintView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final TextView statusText;

    /**
     * Views are taken by position, so a subclass must pass them in exactly this order; for
     * example, FragmentFaceRecognitionBindingImpl passes slot 1 as cameraPreview, the seventh view
     * argument.
     */
    protected FragmentFaceRecognitionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View container, CheckBox faceCheckBox, ImageView backImage, ImageView closeImage
            , ImageView helpImage, FaceRecognitionOverlay overlay, PreviewView cameraPreview
            , View hintView, TextView titleText, TextView subtitleText, TextView countdownText
            , TextView statusText) {
        // The base class is built before any field is set; _localFieldCount sizes its observed
        // fields, and FragmentFaceRecognitionBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.faceCheckBox = faceCheckBox;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.helpImage = helpImage;
        this.overlay = overlay;
        this.cameraPreview = cameraPreview;
        this.hintView = hintView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countdownText = countdownText;
        this.statusText = statusText;
    }

    /**
     * Uses the default DataBindingComponent. With a non-null root and attachToRoot false, the view
     * gets the root's layout params but is not added to it.
     */
    @NonNull
    public static FragmentFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is handed to inflateInternal unchanged, so a null component reaches
     * it as null.
     */
    @Deprecated
    @NonNull
    public static FragmentFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot
            , @Nullable Object bindingComponent) {
        // The cast assumes the layout maps to a FragmentFaceRecognitionBinding subclass; any other layout
        // here fails with ClassCastException.
        return (FragmentFaceRecognitionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face_recognition, root, attachToRoot, bindingComponent);
    }
}
