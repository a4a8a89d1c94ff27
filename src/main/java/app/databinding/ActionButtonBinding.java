/*
 * Connects a toolbar button to a DeepLinkViewModel: the button's text follows the view model's
 * link LiveData, and a tap calls openDeepLink. setViewModel, invalidateAll and the LiveData
 * callback onFieldChange each record a change as a bit in mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits and redoes only the work they select. The
 * button and the root layout come from the two-slot array that mapBindings builds from the
 * inflated root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listeners.ClickListener;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.browse.DeepLinkViewModel;
import app.adapter.ViewBindingsKt;

import component.Button;

public class ActionButtonBinding extends ToolbarButtonBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Pending-change bits, read and cleared under this object's lock: 0x1 means the link LiveData
     * changed, 0x2 the view model was replaced, and 0x4 everything must be rebound. The
     * constructor overwrites the initial value through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActionButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the root. The private constructor casts by
        // position: slot 0 is the root ConstraintLayout and slot 1 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActionButtonBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, 1, (Button) bindings[1]);
        // The tags of the located views are reset to null once the views are held in fields.
        this.toolbarButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Starts from bit 0x4, so the first executeBindings both attaches the click listener and
        // sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because every step in executeBindings also runs on bit
            // 0x4 alone.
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
    public void setViewModel(@Nullable DeepLinkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass fetch the link LiveData from the new view model and
            // register it. The id 5 passed below is the same variable id that setVariable matches.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is ignored and reported as not set by returning false.
        if (5 == variableId) {
            setViewModel((DeepLinkViewModel) variable);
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
                // Local field 0 is the link LiveData registered in executeBindings, and it is the
                // only one, since the constructor passes a local field count of 1.
                return onChangeViewModel((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LiveData<String> viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Marks only the LiveData bit. Returning true tells the base class the change
                    // matters, so it schedules a rebind.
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
        DeepLinkViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The view model is read at tap time, so a tap before setViewModel, or after it was set to
        // null, does nothing. viewId is not checked because only listener 1 exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openDeepLink();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the bits in one locked step means a change arriving during this
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.link
        LiveData<String> viewModelLink = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.link.getValue()
        String viewModelLinkGetValue = null;
        // viewModel
        DeepLinkViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelLink = viewModel.getLink();
            }

            // When the view model is null, this registers null and drops the observer on any
            // earlier view model's link, so its updates stop reaching this binding.
            updateLiveDataRegistration(0, viewModelLink);

            if (viewModelLink != null) {
                viewModelLinkGetValue = viewModelLink.getValue();
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is set only on a full invalidation. A new view model does not need it
            // again, because the click reads the current view model.
            this.toolbarButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: with dirtyFlags 0x1 the listener step is skipped, but the link's current
            // value, or null if there is no LiveData, is written to the button.
            ViewBindingsKt.bindText(this.toolbarButton, viewModelLinkGetValue);
        }
    }
}
