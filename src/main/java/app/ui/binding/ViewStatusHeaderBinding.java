package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallafen.visitor.R;

/**
 * The views of a conversation row (view_status_header): the avatar, the inmate's name, the last
 * message and its date, and the online indicator of the included status view.
 */
public final class ViewStatusHeaderBinding implements ViewBinding {

    /** The included status view: its indicator's background is a level list (online, offline). */
    public static final class StatusView {
        @NonNull
        public final ImageView indicator;

        StatusView(@NonNull ImageView indicator) {
            this.indicator = indicator;
        }
    }

    @NonNull
    private final View root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView detail;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final StatusView statusView;

    private ViewStatusHeaderBinding(@NonNull View root) {
        this.root = root;
        this.icon = root.findViewById(R.id.icon);
        this.detail = root.findViewById(R.id.detail);
        this.title = root.findViewById(R.id.title);
        this.subtitle = root.findViewById(R.id.subtitle);
        this.statusView = new StatusView(root.findViewById(R.id.indicator));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ViewStatusHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_status_header, parent, false);
        if (attachToParent) parent.addView(root);
        return new ViewStatusHeaderBinding(root);
    }
}
