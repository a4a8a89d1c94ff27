/*
 * Binds the promo drawer's content-state layout to a PromoDrawerFragment. The content-state view
 * shows the fragment's LoadState LiveData, and tapping the image closes the drawer. As in the
 * other data bindings here, setViewModel, invalidateAll and the LiveData callback set bits in
 * mDirtyFlags and request a rebind. executeBindings clears the bits and reapplies what they
 * select. A recycler view is located and exposed but never bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;

import app.listeners.ClickListener;
import app.resources.ResourceIds;
import app.browse.PromoDrawerFragment;
import app.browse.LoadState;
import app.adapter.ViewBindingsKt;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import component.SolvirelImageView;

public class ContentStateBinding2 extends ContentStateBindingBase implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The recycler view is located by its resource id and placed in slot 3 of the array that
        // mapBindings builds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.promo_drawer_content_state_recycler_view, 3);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 means the LoadState LiveData changed, 0x2 the fragment was replaced, and 0x4 a
     * full rebind. The constructor overwrites the initial value through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ContentStateBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: 0 is the root RelativeLayout, 1 the content-state view, 2 the
        // image, and 3 the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContentStateBinding2(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, 1, (SolvirelImageView) bindings[2], (ContentStateViewWithDefaultBehavior) bindings[1],
                (RecyclerView) bindings[3], (RelativeLayout) bindings[0]);
        // Only the three views found through the layout are reset; the recycler view, found by id,
        // keeps its tag.
        this.image.setTag(null);
        this.contentState.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Bit 0x4 makes the first pass attach the image's click listener and show the initial load
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PromoDrawerFragment viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass fetch and register the new fragment's LiveData.
            // Notification uses variable id 5, the id setVariable accepts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            // The cast throws ClassCastException if a different type arrives under id 5; a null
            // value is passed on.
            setViewModel((PromoDrawerFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LoadState LiveData registered in executeBindings.
                return onChangeViewModel((LiveData<LoadState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LiveData<LoadState> viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only a whole-value change, fieldId 0, marks the binding dirty; any other
                    // fieldId returns false and triggers no rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClicked(int viewId, View v) {
        // localize variables for thread safety
        // viewModel
        PromoDrawerFragment viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Reads the fragment at tap time; with none set, the tap is ignored. Otherwise the drawer
        // is closed, tagged as an X_CLICKED close.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.closeDrawer(PromoDrawerFragment.CloseType.X_CLICKED);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change arriving during this pass is kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PromoDrawerFragment viewModel = this.viewModel;
        // viewModel.previewContentState.getValue()
        LoadState viewModelPreviewContentStateGetValue = null;
        // viewModel.previewContentState
        LiveData<LoadState> viewModelPreviewContentState = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // getLoadState supplies the LiveData to observe; a null fragment leaves it null.
                viewModelPreviewContentState = viewModel.getLoadState();
            }

            // Registering null drops the observer on a previous fragment's LiveData, so that
            // fragment no longer triggers rebinds.
            updateLiveDataRegistration(0, viewModelPreviewContentState);

            if (viewModelPreviewContentState != null) {
                viewModelPreviewContentStateGetValue = viewModelPreviewContentState.getValue();
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Only a full invalidation attaches the listener, because the click reads the fragment
            // afresh.
            this.image.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: setViewModel alone gives dirtyFlags 0x2, which skips the listener but
            // passes the new LiveData's value, or null if the fragment or its value is null, to
            // bindContentState.
            ViewBindingsKt.bindContentState(this.contentState, viewModelPreviewContentStateGetValue);
        }
    }
}
