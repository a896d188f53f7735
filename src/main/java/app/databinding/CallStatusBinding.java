package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the call screen's status view, which FragmentLanvozoCallBindingImpl binds when its layout
 * holds one.
 */
public final class CallStatusBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private CallStatusBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CallStatusBinding bind(@NonNull View rootView) {
        return new CallStatusBinding(rootView);
    }
}
