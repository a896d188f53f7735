/*
 * Binds the home screen layout to a HomeViewModel. The view model is set through setViewModel or
 * setVariable and exposes a StateFlow of HomeViewState. Each rebind pass reads that flow's current
 * value and pushes visibility, text and abbreviation icons onto the views. Changes arrive as bits
 * in mDirtyFlags, raised by setViewModel, by invalidateAll and by emissions of the observed flow
 * through onFieldChange, and executeBindings consumes those bits under the object lock. Four click
 * listeners are created once in the constructor and attached on the invalidate-all pass; they
 * route taps through onClick to whichever view model is current at tap time.
 */
package app.databinding;

import air.HomeWAV.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import callback.CallClickListener;
import app.home.HomeViewState;
import com.amulyakhare.textdrawable.TextDrawable;
import app.ui.adapters.BindingAdapters;
import app.ui.adapters.ImageViewAdapter;
import app.ui.binding.ViewExtensionsKt;
import com.tallafen.visitor.ui.fragment.home.HomeViewModel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Implementing CallClickListener.ClickCallback lets each CallClickListener built with a numeric id
 * call back into onClick with that id.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding implements CallClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no bound value or listener get slots 19 to 30 of the bindings
        // array. Slots 0 to 18 hold the root and the views the constructor wires up, so
        // mapBindings is asked for 31 entries in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 19);
        sViewsWithIds.put(R.id.scrollView, 20);
        sViewsWithIds.put(R.id.root, 21);
        sViewsWithIds.put(R.id.header, 22);
        sViewsWithIds.put(R.id.labelNextVisit, 23);
        sViewsWithIds.put(R.id.pendingLabel, 24);
        sViewsWithIds.put(R.id.containerHelp, 25);
        sViewsWithIds.put(R.id.labelNeedHelp, 26);
        sViewsWithIds.put(R.id.containerDivider, 27);
        sViewsWithIds.put(R.id.labelMyConnections, 28);
        sViewsWithIds.put(R.id.messageCenterContainer, 29);
        sViewsWithIds.put(R.id.errorView, 30);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Pending-change bits: 0x1 means the observed view-state flow emitted, 0x2 means a new view
     * model was set, and 0x4 means everything must be rebound. The field starts at -1 (all bits
     * set) and is narrowed to 0x4 by the constructor's invalidateAll. executeBindings copies and
     * clears it in one locked step, so a change raised during a pass is kept for the next pass.
     */
    private long mDirtyFlags = -1L;
    public FragmentHomeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 31 requested slots match indexes 0 to 30 used by the private constructor, which
        // receives the filled array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed as localFieldCount reserves one observable slot, slot 0, which
        // executeBindings later ties to the view model's StateFlow.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[27]
                , (ConstraintLayout) bindings[25]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[7]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[6]
                , (android.widget.FrameLayout) bindings[17]
                , (android.widget.TextView) bindings[30]
                , (ConstraintLayout) bindings[22]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (ConstraintLayout) bindings[29]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ProgressBar) bindings[18]
                , (ConstraintLayout) bindings[21]
                , (androidx.core.widget.NestedScrollView) bindings[20]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (androidx.appcompat.widget.Toolbar) bindings[19]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Clearing the tags the binding layout left on these views leaves their tag property free
        // for other code once they have been mapped.
        this.bodyLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.dividerTop.setTag(null);
        this.dividerBottom.setTag(null);
        this.frameContainer.setTag(null);
        this.recyclerView.setTag(null);
        this.iconImage.setTag(null);
        this.statusText.setTag(null);
        this.headingText.setTag(null);
        this.helpContainer.setTag(null);
        // Slot 0 holds the layout root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyImage.setTag(null);
        this.hintText.setTag(null);
        this.progressBar.setTag(null);
        this.timestampText.setTag(null);
        this.senderText.setTag(null);
        this.transportText.setTag(null);
        this.timeSenderText.setTag(null);
        this.textContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new CallClickListener(this, 2);
        mCallback2 = new CallClickListener(this, 1);
        mCallback3 = new CallClickListener(this, 4);
        mCallback4 = new CallClickListener(this, 3);
        // Marks everything dirty and schedules the first bind, so the views are filled even before
        // any view model is set.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock the writers use, so a bit set on another
            // thread is seen here.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 5 is the viewModel variable. Any other id returns false, so the caller can
        // tell the layout has no such variable.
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
            // This assigns 0x4 rather than ORing it in, because the 0x4 bit alone passes both
            // masks in executeBindings and the other bits add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, and it carries the view-state flow registered in
        // executeBindings.
        switch (localFieldId) {
        case 0 :
            return onChangeViewState((StateFlow<HomeViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewState(StateFlow<HomeViewState> viewState, int fieldId) {
        // Field id 0 stands for the flow's value as a whole. Any other id returns false, so no
        // rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        // The field is written outside the lock. The 0x2 bit is what makes the next
        // executeBindings re-read the view model and re-register its flow.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told that variable 5 changed, and a rebind is scheduled
        // rather than binding at once.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags together means a flag set after this point survives
            // into the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel viewModel = this.viewModel;
        StateFlow<HomeViewState> viewModelViewState = null;
        HomeViewState viewState = null;
        boolean viewStateLinkViewPreviewVisible = false;
        boolean viewStatePendingConnectionsVisible = false;
        boolean viewStateNextVisitVisible = false;
        java.lang.String viewStatePendingConnectionName = null;
        java.lang.String viewStateNextVisitDate = null;
        java.lang.String viewStateNextVisitFacility = null;
        TextDrawable viewStatePendingConnectionIcon = null;
        boolean viewStateProgressVisible = false;
        boolean viewStateConnectionsEmpty = false;
        java.lang.String viewStateNextVisitName = null;
        boolean viewStateHorizontalDividerVisible = false;
        TextDrawable viewStateNextVisitIcon = null;
        boolean viewStateMessageVisible = false;
        boolean viewStateConnectionsListVisible = false;

        // Bits 0x1, 0x2 and 0x4 all lead here, because a flow emission, a new view model and a
        // full invalidate each need the state re-read. Example: an emission sets 0x1, and 0x1 &
        // 0x7 is 1, so the values are re-read. Since 0x1 & 0x4 is 0, the listeners are not
        // re-attached below.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                }
            // Ties local slot 0 to the current flow, or to null when no view model is set, so
            // later emissions reach onFieldChange with slot 0.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelViewState);

                if (viewModelViewState != null) {
                    viewState = viewModelViewState.getValue();
                }

                    // With no view model or no state yet, every flag stays false and every text
                    // and icon stays null. Because connectionsEmpty is then false, the list is
                    // made visible and the empty frame hidden.
                    if (viewState != null) {
                        viewStateLinkViewPreviewVisible = viewState.getLinkViewPreviewVisible();
                        viewStatePendingConnectionsVisible = viewState.getPendingConnectionsVisible();
                        viewStateNextVisitVisible = viewState.getNextVisitVisible();
                        viewStatePendingConnectionName = viewState.getPendingConnectionName();
                        viewStateNextVisitDate = viewState.getNextVisitDate();
                        viewStateNextVisitFacility = viewState.getNextVisitFacility();
                        viewStatePendingConnectionIcon = viewState.getPendingConnectionIcon();
                        viewStateProgressVisible = viewState.getProgressVisible();
                        viewStateConnectionsEmpty = viewState.getConnectionsEmpty();
                        viewStateNextVisitName = viewState.getNextVisitName();
                        viewStateHorizontalDividerVisible = viewState.getHorizontalDividerVisible();
                        viewStateNextVisitIcon = viewState.getNextVisitIcon();
                        viewStateMessageVisible = viewState.getMessageVisible();
                    }
                // the list is shown whenever the empty state is not
                viewStateConnectionsListVisible = !viewStateConnectionsEmpty;
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers once.
        // They need no re-attaching when the view model changes, because onClick reads the current
        // view model at tap time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.bodyLayout.setOnClickListener(mCallback2);
            this.statusText.setOnClickListener(mCallback3);
            this.headingText.setOnClickListener(mCallback1);
            this.helpContainer.setOnClickListener(mCallback4);
        }
        // This uses the same 0x7 mask as above, so the views are written exactly when the values
        // were read. Both dividers share one flag, and timestampText and senderText share the
        // message flag.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewExtensionsKt.setVisibleOrHidden(this.bodyLayout, viewStateNextVisitVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.footerLayout, viewStatePendingConnectionsVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.dividerTop, viewStateHorizontalDividerVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.dividerBottom, viewStateHorizontalDividerVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.frameContainer, viewStateConnectionsEmpty, false);
            ViewExtensionsKt.setVisibleOrHidden(this.recyclerView, viewStateConnectionsListVisible, false);
            // Icons pass through ImageViewAdapter.bindAbbreviation and texts through
            // BindingAdapters.bindText; both receive null when no state is present.
            ImageViewAdapter.bindAbbreviation(this.iconImage, viewStateNextVisitIcon);
            ViewExtensionsKt.setVisibleOrHidden(this.headingText, viewStateLinkViewPreviewVisible, false);
            ImageViewAdapter.bindAbbreviation(this.emptyImage, viewStatePendingConnectionIcon);
            BindingAdapters.bindText(this.hintText, viewStatePendingConnectionName);
            ViewExtensionsKt.setVisibleOrHidden(this.progressBar, viewStateProgressVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.timestampText, viewStateMessageVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.senderText, viewStateMessageVisible, false);
            BindingAdapters.bindText(this.transportText, viewStateNextVisitFacility);
            BindingAdapters.bindText(this.timeSenderText, viewStateNextVisitDate);
            BindingAdapters.bindText(this.textContainer, viewStateNextVisitName);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View view) {
        HomeViewModel homeViewModel = null;
        boolean homeViewModelNotNull = false;

            switch(sourceId) {
                case 1: {
                    homeViewModel = viewModel;
                    homeViewModelNotNull = (homeViewModel) != (null);

                    if (homeViewModelNotNull) {

                        homeViewModel.onNextVisitClick();
                    }
                    break;
                }
                case 2: {
                    homeViewModel = viewModel;
                    homeViewModelNotNull = (homeViewModel) != (null);

                    if (homeViewModelNotNull) {

                        homeViewModel.onHeadingClick();
                    }
                    break;
                }
                case 3: {
                    homeViewModel = viewModel;
                    homeViewModelNotNull = (homeViewModel) != (null);

                    if (homeViewModelNotNull) {

                        homeViewModel.onHelpClick();
                    }
                    break;
                }
                case 4: {
                    homeViewModel = viewModel;
                    homeViewModelNotNull = (homeViewModel) != (null);

                    if (homeViewModelNotNull) {

                        homeViewModel.onPendingClick();
                    }
                    break;
                }
            }
    }
}
