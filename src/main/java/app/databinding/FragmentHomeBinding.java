/*
 * Abstract binding for the home screen: it keeps final references to thirty views of the layout
 * plus a protected HomeViewModel, and it leaves setting that model to a subclass.
 */
package app.databinding;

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

import com.tallafen.visitor.ui.fragment.home.HomeViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    /**
     * Public and final so callers can reach the views directly; each is fixed at construction and
     * never reassigned.
     */
    public final TextView actionText;
    public final ConstraintLayout bodyLayout;
    public final TextView countText;
    public final TextView badgeText;
    public final View dividerBottom;
    public final View dividerTop;
    public final ConstraintLayout footerLayout;
    public final TextView headingText;
    public final TextView dateText;
    public final ConstraintLayout headerLayout;
    public final TextView senderText;
    public final TextView subheadingText;
    public final TextView nameText;
    public final TextView hintText;
    public final LinearLayout containerLayout;
    public final TextView titleText;
    public final TextView emptyText;
    public final TextView footerText;
    public final ConstraintLayout emptyLayout;
    public final ImageView emptyImage;
    public final ImageView iconImage;
    public final FrameLayout frameContainer;
    public final ConstraintLayout searchLayout;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final NestedScrollView scrollView;
    public final TextView timestampText;
    public final ConstraintLayout loadingLayout;

    /**
     * Null until a subclass assigns it.
     */
    protected HomeViewModel mViewModel;

    /**
     * The parameters come in a different order from the field declarations, and a subclass must
     * pass each view in this parameter order. Many slots share a type such as TextView or
     * ConstraintLayout, so two swapped arguments would still compile and would silently bind the
     * wrong views.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout containerLayout, ConstraintLayout bodyLayout
            , ConstraintLayout footerLayout, ConstraintLayout headerLayout, View dividerBottom, View dividerTop
            , FrameLayout frameContainer, TextView actionText, ConstraintLayout emptyLayout
            , RecyclerView recyclerView, ImageView emptyImage, TextView countText
            , TextView badgeText, TextView headingText, TextView dateText
            , TextView senderText, TextView subheadingText, ConstraintLayout searchLayout
            , ImageView iconImage, TextView nameText, TextView hintText
            , ProgressBar progressBar, ConstraintLayout loadingLayout, NestedScrollView scrollView
            , TextView titleText, TextView emptyText, Toolbar toolbar
            , TextView footerText, TextView statusText, TextView timestampText
    ) {
        // _localFieldCount goes to ViewDataBinding and sets how many observable fields a subclass
        // can track.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.bodyLayout = bodyLayout;
        this.countText = countText;
        this.badgeText = badgeText;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.footerLayout = footerLayout;
        this.headingText = headingText;
        this.dateText = dateText;
        this.headerLayout = headerLayout;
        this.senderText = senderText;
        this.subheadingText = subheadingText;
        this.nameText = nameText;
        this.hintText = hintText;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.footerText = footerText;
        this.emptyLayout = emptyLayout;
        this.emptyImage = emptyImage;
        this.iconImage = iconImage;
        this.frameContainer = frameContainer;
        this.searchLayout = searchLayout;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.timestampText = timestampText;
        this.loadingLayout = loadingLayout;
    }

    /**
     * Abstract, so this class never binds a model itself; a concrete subclass decides how the
     * model reaches mViewModel and the views.
     */
    public abstract void setViewModel(HomeViewModel viewModel);
}
