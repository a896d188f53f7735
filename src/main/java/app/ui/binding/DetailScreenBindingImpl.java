/*
 * Drives a screen from a HomeViewModel: it observes the model's StateFlow<HomeViewState>, copies
 * one state value into visibility, text and image updates, and routes four click listeners back to
 * view-model methods. Bit 1 marks a new state value (via onFieldChange on local field 0), bit 2 a
 * setViewModel call and bit 4 invalidateAll. executeBindings takes and clears the bits and
 * re-registers the flow. When any bit is set it updates every state-driven view, and it attaches
 * listeners only under bit 4. onClick reads the view model at click time and does nothing while it
 * is null.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.flow.StateFlow;

import adapter.ImageBinder;
import text.TextBinder;
import callback.ClickListener;
import home.HomeViewModel;
import com.amulyakhare.textdrawable.TextDrawable;
import home.state.HomeViewState;
import app.ui3.ViewVisibility;

public class DetailScreenBindingImpl extends DetailScreenBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Each listener wraps this binding with a source id that onClick switches on. The ids do not
     * follow field order: clickListener1 carries 1, clickListener2 carries 4, clickListener3
     * carries 3 and clickListener4 carries 2.
     */
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;

    /**
     * Starts at -1 so every bit is pending until the constructor's invalidateAll replaces it with
     * 4.
     */
    private long dirtyFlags = -1L;

    static {
        // The twelve views found by id take slots 19 to 30; slots 1 to 18 hold views whose tags
        // the constructor clears.
        viewIdMap.put(R.id.toolbar, 19);
        viewIdMap.put(R.id.scrollContainer, 20);
        viewIdMap.put(R.id.actionLayout, 21);
        viewIdMap.put(R.id.infoLayout, 22);
        viewIdMap.put(R.id.emailText_02c7, 23);
        viewIdMap.put(R.id.addressText, 24);
        viewIdMap.put(R.id.headerLayout, 25);
        viewIdMap.put(R.id.nameText, 26);
        viewIdMap.put(R.id.contentLayout, 27);
        viewIdMap.put(R.id.subtitleText_02c4, 28);
        viewIdMap.put(R.id.statsLayout, 29);
        viewIdMap.put(R.id.titleText_01da, 30);
    }

    public DetailScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, includes, viewIdMap));
    }

    // Marks the view model's state as dirty when the observed state changes.
    private boolean onViewModelChanged(StateFlow<HomeViewState> agetState, int field) {
        // Field id 0 is a change of the flow's value. Setting bit 1 and returning true lets the
        // base class schedule a rebind; any other field id is ignored.
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the StateFlow that executeBindings registers with
        // updateStateFlowRegistration. The declared local field count is 1, so no other id is
        // expected.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((StateFlow<HomeViewState>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(HomeViewModel vm) {
        // Only the reference is stored here; the new model's flow is registered on the next
        // executeBindings, which bit 2 triggers.
        viewModel = vm;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // Property id 5 is the same id setVariable accepts for the view model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The view model is read at click time, so replacing it needs no new listeners. A null
        // view model or an unknown source id makes the click a no-op.
        switch (sourceId) {
            case 1: {
                final HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onVisitSelected();
                }
                break;
            }
            case 2: {
                final HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onNotificationsClicked();
                }
                break;
            }
            case 3: {
                final HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onMessagesClicked();
                }
                break;
            }
            case 4: {
                final HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSettingsClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock lets a change that arrives during this pass set its
        // bit again for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final HomeViewModel viewModel = this.viewModel;
        boolean bioTextVisible = false;
        boolean badgeTextVisible = false;
        String
                caseDetailsText = null,
                loadMoreText = null;
        TextDrawable pendingConnectionAvatar = null,
                caseDetailsIcon = null;
        boolean loadMoreVisible = false;
        boolean progressBarVisible = false;
        boolean noMivatiaVisible = false;
        boolean inmateListVisible = false;
        String
                pendingConnectionUser = null,
                caseDetailsLabel = null;
        boolean separatorVisible = false;
        boolean sectionTitleVisible = false;
        // Mask 7 covers all three bits, so any of them refreshes every state-driven view. Example:
        // a state emission leaves dirtyFlags at 1, so 1 & 7 is 1 and the views update, but 1 & 4
        // is 0 and the listeners stay as they are.
        long dirtyFlagsTmp = dirtyFlags & 7L;
        if (dirtyFlagsTmp != 0L) {
            final StateFlow<HomeViewState> state = viewModel != null ?
                    viewModel.getState() :
                    null;
            // Registering on every pass makes slot 0 follow the current view model's flow. With no
            // view model the flow is null and no state value is read.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
            HomeViewState viewState = null;
            if (state != null) {
                viewState = state.getValue();
            }
            // With no flow or a null value the flags stay false and the texts and images stay
            // null, and those defaults are still pushed to the views below.
            if (viewState != null) {
                badgeTextVisible = viewState.getLinkViewPreviewVisible();
                pendingConnectionAvatar = viewState.getPendingConnectionIcon();
                pendingConnectionUser = viewState.getPendingConnectionName();
                bioTextVisible = viewState.getPendingConnectionsVisible();
                caseDetailsLabel = viewState.getNextVisitFacility();
                caseDetailsText = viewState.getNextVisitDate();
                caseDetailsIcon = viewState.getNextVisitIcon();
                sectionTitleVisible = viewState.getNextVisitVisible();
                noMivatiaVisible = viewState.getNoMivatiaPlaceholderVisible();
                loadMoreVisible = viewState.isLoading();
                inmateListVisible = viewState.getStatusVisible();
                loadMoreText = viewState.getNextVisitInmate();
                separatorVisible = viewState.getHorizontalDividerVisible();
            }
            // Example: noMivatiaVisible false shows itemList and hides fragmentContainer. This
            // also holds when there is no state.
            progressBarVisible = !noMivatiaVisible;
        }
        // Click listeners are attached only on a full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            // Traced through the source ids: bodyLayout calls onVisitSelected, phoneText
            // onSettingsClicked, addressText onNotificationsClicked and followersText
            // onMessagesClicked.
            bodyLayout.setOnClickListener(this.clickListener1);
            phoneText.setOnClickListener(this.clickListener2);
            addressText.setOnClickListener(this.clickListener4);
            followersText.setOnClickListener(this.clickListener3);
        }
        if (dirtyFlagsTmp != 0L) {
            // Some flags drive two views: separatorVisible drives both separators and
            // badgeTextVisible drives both bioText and badgeText. fragmentContainer and itemList
            // always receive opposite values.
            ViewVisibility.setOccupyingVisibility(bodyLayout, sectionTitleVisible, false);
            ViewVisibility.setOccupyingVisibility(footerLayout, bioTextVisible, false);
            ViewVisibility.setOccupyingVisibility(separatorTop, separatorVisible, false);
            ViewVisibility.setOccupyingVisibility(separatorBottom, separatorVisible, false);
            ViewVisibility.setOccupyingVisibility(fragmentContainer, noMivatiaVisible, false);
            ViewVisibility.setOccupyingVisibility(itemList, progressBarVisible, false);
            // Images go through ImageBinder and texts through TextBinder, and both receive null
            // when there is no state.
            ImageBinder.setImage(iconView, caseDetailsIcon);
            ViewVisibility.setOccupyingVisibility(addressText, inmateListVisible, false);
            ImageBinder.setImage(avatarIcon, pendingConnectionAvatar);
            TextBinder.setText(followingText, pendingConnectionUser);
            ViewVisibility.setOccupyingVisibility(loadingBar, loadMoreVisible, false);
            ViewVisibility.setOccupyingVisibility(bioText, badgeTextVisible, false);
            ViewVisibility.setOccupyingVisibility(badgeText, badgeTextVisible, false);
            TextBinder.setText(footerTextFirst, caseDetailsText);
            TextBinder.setText(footerTextSecond, caseDetailsLabel);
            TextBinder.setText(footerTextThird, loadMoreText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 5, the view model, is accepted. Any other id returns false, and a value that is
        // not a HomeViewModel throws ClassCastException.
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 4, which lies inside mask 7, so one full pass
            // refreshes every view and also attaches the click listeners.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    private DetailScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // The 1 is the local field count for the observed StateFlow; each slot is cast to the view
        // type the base constructor expects in that position.
        super(bindingComponent, root, 1, (LinearLayout) bindings[27], (ConstraintLayout) bindings[25],
                (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[7], (View) bindings[11],
                (View) bindings[6], (FrameLayout) bindings[17], (TextView) bindings[30],
                (ConstraintLayout) bindings[22], (RecyclerView) bindings[16], (ImageView) bindings[4],
                (TextView) bindings[28], (TextView) bindings[26], (TextView) bindings[23], (TextView) bindings[13],
                (TextView) bindings[10], (TextView) bindings[12], (ConstraintLayout) bindings[29],
                (ImageView) bindings[8], (TextView) bindings[24], (TextView) bindings[9],
                (ProgressBar) bindings[18], (ConstraintLayout) bindings[21], (NestedScrollView) bindings[20],
                (TextView) bindings[15], (TextView) bindings[14], (Toolbar) bindings[19], (TextView) bindings[5],
                (TextView) bindings[2], (TextView) bindings[3]);

        // Tags that located the slot 1 to 18 views during mapBindings are cleared once the views
        // are held.
        bodyLayout.setTag(null);
        footerLayout.setTag(null);
        separatorTop.setTag(null);
        separatorBottom.setTag(null);
        fragmentContainer.setTag(null);
        itemList.setTag(null);
        iconView.setTag(null);
        phoneText.setTag(null);
        addressText.setTag(null);
        followersText.setTag(null);

        final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.rootLayout = rootLayout;

        avatarIcon.setTag(null);
        followingText.setTag(null);
        loadingBar.setTag(null);
        bioText.setTag(null);
        badgeText.setTag(null);
        footerTextFirst.setTag(null);
        footerTextSecond.setTag(null);
        footerTextThird.setTag(null);

        setRootTag(root);

        // Listeners are built before invalidateAll so the pass it schedules has non-null listeners
        // to attach under bit 4.
        clickListener1 = new ClickListener(this, 1);
        clickListener2 = new ClickListener(this, 4);
        clickListener3 = new ClickListener(this, 3);
        clickListener4 = new ClickListener(this, 2);

        invalidateAll();
    }
}
