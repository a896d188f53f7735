/*
 * Typed handle for the document crop screen: ten views, including a PolygonView, a Guideline and a
 * ProgressBar, are held in public final fields. FragmentDocumentCropBindingImpl fills these fields
 * by constructor position, and inflate creates that concrete binding through
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.ui.fragment.register.PolygonView;

public abstract class FragmentDocumentCropBinding extends ViewDataBinding {

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView endImage;

    @NonNull
    public final PolygonView polygonView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView headingText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView startImage;

    @NonNull
    public final TextView valueText;

    /**
     * Parameters are stored by position, and several names differ from the fields they fill.
     * descriptionText fills labelText, descriptionText2 fills descriptionText, star fills
     * polygonView, descriptionText4 fills valueText and stepNumber fills footerText. The endImage
     * parameter fills startImage, while startImage fills endImage. Traced with the subclass, the
     * view with id endImage (slot 1) ends in startImage and the view with id startImage (slot 3)
     * ends in endImage.
     */
    protected FragmentDocumentCropBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView descriptionText
        , Guideline guideline6
        , TextView descriptionText2
        , ImageView endImage
        , ImageView startImage
        , PolygonView star
        , ProgressBar progressBar
        , TextView headingText
        , TextView descriptionText4
        , TextView stepNumber
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = descriptionText;
        this.guideline = guideline6;
        this.descriptionText = descriptionText2;
        this.startImage = endImage;
        this.endImage = startImage;
        this.polygonView = star;
        this.progressBar = progressBar;
        this.headingText = headingText;
        this.valueText = descriptionText4;
        this.footerText = stepNumber;
    }

    @NonNull
    public static FragmentDocumentCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component. attachToRoot decides whether the inflated root is added to
        // root, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDocumentCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_document_crop, root, attachToRoot, bindingComponent);
    }
}
