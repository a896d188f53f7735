/*
 * Abstract binding for a detail screen that exposes 30 view references as public final fields,
 * plus a protected HomeViewModel slot. A subclass supplies every view through the single
 * constructor and implements setViewModel. Code holding the binding reads the fields directly
 * instead of looking views up itself, so the field names and types are the contract between layout
 * and screen code.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import home.HomeViewModel;

public abstract class DetailScreenBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout footerLayout;
    public final View separatorTop;
    public final View separatorBottom;
    public final FrameLayout fragmentContainer;
    public final TextView titleText;
    public final ConstraintLayout infoLayout;
    public final RecyclerView itemList;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView phoneText;
    public final TextView statsText;
    public final ConstraintLayout statsLayout;
    public final ImageView avatarIcon;
    public final TextView addressText;
    public final TextView followersText;
    public final TextView followingText;
    public final ProgressBar loadingBar;
    public final ConstraintLayout actionLayout;
    public final NestedScrollView scrollContainer;
    public final TextView bioText;
    public final TextView badgeText;
    public final Toolbar appToolbar;
    public final TextView footerTextFirst;
    public final TextView footerTextSecond;
    public final TextView footerTextThird;


    /**
     * This class never assigns it; it is protected so an implementation of setViewModel can keep
     * the model it binds from.
     */
    protected HomeViewModel viewModel;

    /**
     * Views arrive by position, and many share the type TextView or ConstraintLayout, so a caller
     * that swaps two of them still compiles and binds the wrong view. The parameter order also
     * differs from the field order: statsText is directly followed by followingText, while
     * followersText comes later, after addressText.
     */
    protected DetailScreenBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount, LinearLayout contentLayout, ConstraintLayout headerLayout,
                                  ConstraintLayout bodyLayout, ConstraintLayout footerLayout, View separatorTop,
                                  View separatorBottom, FrameLayout fragmentContainer, TextView titleText,
                                  ConstraintLayout infoLayout, RecyclerView itemList, ImageView iconView,
                                  TextView subtitleText, TextView nameText, TextView emailText, TextView phoneText,
                                  TextView statsText, TextView followingText, ConstraintLayout statsLayout,
                                  ImageView avatarIcon, TextView addressText, TextView followersText,
                                  ProgressBar loadingBar, ConstraintLayout actionLayout,
                                  NestedScrollView scrollContainer, TextView bioText, TextView badgeText,
                                  Toolbar appToolbar, TextView footerTextFirst, TextView footerTextSecond,
                                  TextView footerTextThird) {
        // The base constructor runs before any field is set; all 30 final fields are then assigned
        // below in an order unrelated to the parameter list.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.addressText = addressText;
        this.avatarIcon = avatarIcon;
        this.badgeText = badgeText;
        this.bodyLayout = bodyLayout;
        this.bioText = bioText;
        this.contentLayout = contentLayout;
        this.emailText = emailText;
        this.followersText = followersText;
        this.followingText = followingText;
        this.fragmentContainer = fragmentContainer;
        this.headerLayout = headerLayout;
        this.iconView = iconView;
        this.infoLayout = infoLayout;
        this.itemList = itemList;
        this.loadingBar = loadingBar;
        this.nameText = nameText;
        this.scrollContainer = scrollContainer;
        this.statsLayout = statsLayout;
        this.statsText = statsText;
        this.subtitleText = subtitleText;
        this.separatorBottom = separatorBottom;
        this.footerLayout = footerLayout;
        this.separatorTop = separatorTop;
        this.phoneText = phoneText;
        this.appToolbar = appToolbar;
        this.titleText = titleText;
        this.footerTextFirst = footerTextFirst;
        this.footerTextSecond = footerTextSecond;
        this.footerTextThird = footerTextThird;
    }

    /**
     * Abstract here; callers go through this method to hand a HomeViewModel to whichever concrete
     * binding they hold.
     */
    public abstract void setViewModel(HomeViewModel viewModel);
}
