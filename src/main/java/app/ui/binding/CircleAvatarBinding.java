/*
 * Holds the views of the circle_avatar layout, a CircleImageView and two TextViews, as final
 * fields that a subclass constructor hands in. The two static inflate methods inflate that layout:
 * the shorter one supplies DataBindingUtil's default component and delegates to the longer one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CircleAvatarBinding extends ViewDataBinding {

    public final CircleImageView avatarImage;

    public final TextView nameText;

    public final TextView roleText;

    protected CircleAvatarBinding(Object bindingComponent, View root, int localFieldCount,
                                  CircleImageView avatarImage, TextView nameText, TextView roleText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.roleText = roleText;
    }

    public static CircleAvatarBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CircleAvatarBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal is generic in its result type, so the return type is inferred here
        // without a cast. It inflates circle_avatar under root and attaches it only when
        // attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_avatar, root, attachToRoot, component);
    }
}
