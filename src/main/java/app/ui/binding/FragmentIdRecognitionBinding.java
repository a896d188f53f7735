/*
 * Abstract data-binding base for the fragment_id_recognition layout. It holds six view references
 * (a guideline, two text views, two images and the camera preview), each set once by the
 * constructor. The static inflate methods build the binding by handing the layout id to
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base exposing the camera layout's views, including a CameraX PreviewView and a
 * ConstraintLayout Guideline.
 */
public abstract class FragmentIdRecognitionBinding extends ViewDataBinding {

    /**
     * The view fields are final and set only by the constructor. FragmentIdRecognitionBindingImpl
     * takes each one from its mapped-views array, for example the guideline from slot 5.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    /**
     * FragmentIdRecognitionBindingImpl fills this field from slot 1 of its mapped-views array.
     */
    @NonNull
    public final PreviewView preview;

    @NonNull
    public final TextView caption;

    /**
     * Subclasses must pass the views in this parameter order. FragmentIdRecognitionBindingImpl
     * passes slots 5, 4, 3, 6, 1 and 2 in that sequence.
     */
    protected FragmentIdRecognitionBinding(Object _bindingComponent, View root_, int localFieldCount, Guideline guideline,
            TextView label, ImageView imageFirst, ImageView imageSecond, PreviewView preview, TextView caption) {
        // localFieldCount is the number of observed fields the base class tracks.
        // FragmentIdRecognitionBindingImpl passes 0.
        super(_bindingComponent, root_, localFieldCount);
        this.guideline = guideline;
        this.label = label;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.preview = preview;
        this.caption = caption;
    }

    @NonNull
    public static FragmentIdRecognitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Convenience overload that delegates to the four-argument form, using the component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * component may be null and is handed to inflateInternal as given.
     */
    @NonNull
    @Deprecated
    public static FragmentIdRecognitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if this layout id's binding does not extend
        // FragmentIdRecognitionBinding.
        return (FragmentIdRecognitionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_id_recognition, root, attachToRoot,
                component);
    }
}
