/*
 * Gives a fragment typed access to the views of the visit details layout. inflate inflates the
 * layout and passes the result to the private constructor, which looks up each child view by id
 * once and keeps it in a public final field. getRoot returns the view that was passed in, and
 * callers then read the fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tallafen.visitor.R;

/**
 * Views of fragment_visit_details, looked up by id.
 */
public final class VisitDetailsBinding implements ViewBinding {
    @NonNull private final View root;
    @NonNull public final Toolbar toolbar;
    @NonNull public final ImageView avatarImage;
    @NonNull public final TextView nameText;
    @NonNull public final TextView detailsText;
    @NonNull public final TextView dateText;
    @NonNull public final Button editButton;
    @NonNull public final Button rescheduleButton;

    private VisitDetailsBinding(@NonNull View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        avatarImage = root.findViewById(R.id.avatarImage);
        nameText = root.findViewById(R.id.nameText);
        detailsText = root.findViewById(R.id.detailsText);
        dateText = root.findViewById(R.id.dateText);
        editButton = root.findViewById(R.id.editButton);
        rescheduleButton = root.findViewById(R.id.rescheduleButton);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static VisitDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns parent rather than the layout's own
        // root. Each id lookup then searches from parent, and getRoot returns parent.
        return new VisitDetailsBinding(inflater.inflate(R.layout.fragment_visit_details, parent, attachToParent));
    }
}
