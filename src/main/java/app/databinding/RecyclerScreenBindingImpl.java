/*
 * Concrete binding for the recycler screen. The constructor maps the inflated views into array
 * slots. Changes to the view model, or to its ctaEnabled LiveData, set bits in dirtyFlags and
 * request a rebind. executeBindings then reads and clears those bits under the object lock and
 * updates the button's visibility and click listener only for the bits that are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;

import app.adapter.ViewBindingsKt;
import app.resources.ResourceIds;
import app.ui.model.EndOfPreviewViewModel;
import component.Button;

public class RecyclerScreenBindingImpl extends RecyclerScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts BINDING_PLACEHOLDER = null;

    /**
     * Maps view ids to slots in the bindings array: list to 2, content state to 3, separator to 4;
     * slots 0 and 1, the root and the button, are not listed here.
     */
    @Nullable
    private static final SparseIntArray VIEW_INDEX_MAP;

    static {
        VIEW_INDEX_MAP = new SparseIntArray();
        VIEW_INDEX_MAP.put(ResourceIds.recyclerScreenList, 2);
        VIEW_INDEX_MAP.put(ResourceIds.recyclerScreenContentState, 3);
        VIEW_INDEX_MAP.put(ResourceIds.recyclerScreenSeparator, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // variables
    @Nullable
    private ViewModelClickListener clickListener;

    // Bit 0: ctaEnabled changed, bit 1: view model changed, bit 2: full rebind.
    private long dirtyFlags = -1L;

    public RecyclerScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of five views; the casts in the next constructor depend on
        // these slot numbers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, BINDING_PLACEHOLDER, VIEW_INDEX_MAP));
    }

    private RecyclerScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Button) bindings[1]
                , (ContentStateViewWithDefaultBehavior) bindings[3]
                , (View) bindings[4]
                , (RecyclerView) bindings[2]
        );
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all pending bits with just the full-rebind bit, which executeBindings
            // treats as covering both the visibility and the listener.
            dirtyFlags = 0b100;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the ctaEnabled LiveData registered in executeBindings; the cast
                // assumes it holds Boolean values.
                return onLiveDataChanged((LiveData<Boolean>) observable, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EndOfPreviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0b10;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is the view model; any other id leaves state unchanged and returns false, and
        // a value of the wrong type for id 5 throws ClassCastException.
        if (5 == variableId) {
            setViewModel((EndOfPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private boolean onLiveDataChanged(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the ctaEnabled bit and reports a change; other ids return false
            // and leave dirtyFlags alone.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0b1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        LiveData<Boolean> viewModelCtaEnabled = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCtaEnabled = false;

        synchronized(this) {
            // Copying and clearing the flags under the lock means any change made while the views
            // are updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EndOfPreviewViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0b111) != 0) {
            if (viewModel != null) {
                // read viewModel.ctaEnabled
                viewModelCtaEnabled = viewModel.getCtaEnabled();
            }
            // Registering in slot 0 switches observation to the current LiveData; with a null view
            // model, null is passed here.
            updateLiveDataRegistration(0, viewModelCtaEnabled);

            // safeUnbox turns a null LiveData or a null value into false.
            androidxDatabindingViewDataBindingSafeUnboxViewModelCtaEnabled = ViewDataBinding.safeUnbox(viewModelCtaEnabled != null ? viewModelCtaEnabled.getValue() : null);
        }
        if ((dirtyFlags & 0b111) != 0) {
            ViewBindingsKt.bindVisibility(this.button, androidxDatabindingViewDataBindingSafeUnboxViewModelCtaEnabled);
        }
        // A ctaEnabled change alone gives 0b001 & 0b110 = 0, so only visibility is rebound, while
        // setViewModel's 0b010 also rebinds the listener.
        if ((dirtyFlags & 0b110) != 0) {
            // One listener is created lazily and then reused; a null view model sets a null
            // listener on the button.
            this.button.setOnClickListener(((viewModel) == (null)) ? (null) : ((((clickListener) == (null)) ? (clickListener = new ViewModelClickListener()) : (clickListener)).bindViewModel(viewModel)));
        }
    }
    // Listener Stub Implementations
    public static class ViewModelClickListener implements View.OnClickListener{
        private EndOfPreviewViewModel viewModel;
        public ViewModelClickListener bindViewModel(EndOfPreviewViewModel value) {
            this.viewModel = value;
            // Returning null for a null value lets the caller clear the button's listener.
            return (value) == (null) ? (null) : (this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onBrowseClicked(arg0);
        }
    }

}
