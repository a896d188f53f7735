/*
 * Holds direct references to the eleven child views of the incoming-call layout, six images and
 * five texts, so callers need no lookups. inflate creates the layout detached, optionally adds it
 * to the parent, and then calls bind. bind looks up each view in a fixed order and either returns
 * a binding with all eleven present or throws, naming the first one missing.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentIncomingCallBinding implements ViewBinding {
private final ConstraintLayout rootView;
@NonNull
public final ImageView imageView;
@NonNull
public final ImageView ivAccept;
@NonNull
public final ImageView ivAvatar;
@NonNull
public final ImageView ivDecline;
@NonNull
public final ImageView ivInmate;
@NonNull
public final ImageView ivVideocam;
@NonNull
public final TextView textView8;
/**
 * Some field names drop the tv_ prefix of their ids: callStatus is tv_call_status, name is
 * tv_name, remaining is tv_remaining and title is tv_title.
 */
@NonNull
public final TextView callStatus;
@NonNull
public final TextView name;
@NonNull
public final TextView remaining;
@NonNull
public final TextView title;
/**
 * The constructor is private, so instances come only from bind, after every view has been found.
 */
private FragmentIncomingCallBinding(ConstraintLayout rootView, ImageView imageView,
                                    ImageView ivAccept, ImageView ivAvatar, ImageView ivDecline, ImageView ivInmate,
                                    ImageView ivVideocam, TextView textView8, TextView callStatus, TextView name,
                                    TextView remaining, TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivAccept = ivAccept;
    this.ivAvatar = ivAvatar;
    this.ivDecline = ivDecline;
    this.ivInmate = ivInmate;
    this.ivVideocam = ivVideocam;
    this.textView8 = textView8;
    this.callStatus = callStatus;
    this.name = name;
    this.remaining = remaining;
    this.title = title;
}
@Override
@NonNull
public ConstraintLayout getRoot() {
        return rootView;
}
@NonNull
public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand means attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_incoming_call, parent, false);
    if (attachToParent) {
            parent.addView(root);
    }
    return bind(root);
}
@NonNull
public static FragmentIncomingCallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labeled block with id still naming the view
    // just searched.
    missingId: {
        ImageView imageView;
        // Setting id before each lookup is what makes the error name the right view. If the
        // assignment came after the null check, the message would name the previously found view
        // instead.
        id = R.id.imageView;
        imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
        if (imageView == null) {
            break missingId;
        }
        ImageView ivAccept;
        id = R.id.iv_accept;
        ivAccept = ViewBindings.findChildViewById(rootView, R.id.iv_accept);
        if (ivAccept == null) {
            break missingId;
        }
        ImageView ivAvatar;
        id = R.id.iv_avatar;
        ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
        if (ivAvatar == null) {
            break missingId;
        }
        ImageView ivDecline;
        id = R.id.iv_decline;
        ivDecline = ViewBindings.findChildViewById(rootView, R.id.iv_decline);
        if (ivDecline == null) {
            break missingId;
        }
        ImageView ivInmate;
        id = R.id.iv_inmate;
        ivInmate = ViewBindings.findChildViewById(rootView, R.id.iv_inmate);
        if (ivInmate == null) {
            break missingId;
        }
        ImageView ivVideocam;
        id = R.id.iv_videocam;
        ivVideocam = ViewBindings.findChildViewById(rootView, R.id.iv_videocam);
        if (ivVideocam == null) {
            break missingId;
        }
        TextView textView8;
        id = R.id.textView8;
        textView8 = ViewBindings.findChildViewById(rootView, R.id.textView8);
        if (textView8 == null) {
            break missingId;
        }
        TextView callStatus;
        // Example: if tv_call_status is absent, id holds R.id.tv_call_status and the break skips
        // the lookups for tv_name, tv_remaining and tv_title. The exception then names
        // tv_call_status even if later views are missing too.
        id = R.id.tv_call_status;
        callStatus = ViewBindings.findChildViewById(rootView, R.id.tv_call_status);
        if (callStatus == null) {
            break missingId;
        }
        TextView name;
        id = R.id.tv_name;
        name = ViewBindings.findChildViewById(rootView, R.id.tv_name);
        if (name == null) {
            break missingId;
        }
        TextView remaining;
        id = R.id.tv_remaining;
        remaining = ViewBindings.findChildViewById(rootView, R.id.tv_remaining);
        if (remaining == null) {
            break missingId;
        }
        TextView title;
        id = R.id.tv_title;
        title = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (title == null) {
            break missingId;
        }
        // The cast assumes the layout root is a ConstraintLayout.
        return new FragmentIncomingCallBinding((ConstraintLayout) rootView, imageView, ivAccept,
                ivAvatar, ivDecline, ivInmate, ivVideocam, textView8, callStatus, name, remaining,
                title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Each path either returns a binding built from non-null views or throws here, so no caller
    // holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
