/*
 * Data binding for the content-state layout. It shows or hides the action button from the view
 * model's loading LiveData and forwards button clicks to the view model. Setting the view model, a
 * LiveData change or invalidateAll each sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and does only the work they
 * select. The click listener routes through ClickListener back to onItemClicked, which reads the
 * current view model at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;

import app.resources.ResourceIds;
import component.Button;

public class ContentStateWithButtonBinding extends AbstractContentStateBinding implements app.listeners.ClickListener.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id and put in fixed slots: the list in
        // slot 2 and the content-state view in slot 3, matching the casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.recyclerView, 2);
        sViewsWithIds.put(ResourceIds.contentState, 3);
    }
    // listeners
    @NonNull
    private final View.OnClickListener mCallback4;

    public ContentStateWithButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 0 and 1, the container and the action button, are mapped through binding tags, which
     * are reset to null just below once the views are held.
     */
    private ContentStateWithButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ContentStateViewWithDefaultBehavior) bindings[3]
            , (Button) bindings[1]
            , (RecyclerView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        this.actionButton.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new app.listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set, but the 0x7 checks in executeBindings include it,
                // so a full invalidation also re-reads the loading state.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only one accepted; any other id returns false, so the caller knows
        // the variable does not belong to this layout.
        if (5 == variableId) {
            setViewModel((app.presentation.modules.LibraryFollowingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.presentation.modules.LibraryFollowingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 signals a change of the LiveData value itself. Only then is the status bit set and
     * true returned, so a rebind is scheduled.
     */
    private boolean onChangeViewModelStatus(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.presentation.modules.LibraryFollowingViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelStatusGet = null;
        boolean viewModelStatusValue = false;

        // Reached for any of the three bits. With a null view model or LiveData, null is
        // registered, dropping any earlier observation, and safeUnbox turns the missing value into
        // false.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.status
            androidx.lifecycle.LiveData<java.lang.Boolean> viewModelStatus = null;
            if (viewModel != null) {
                viewModelStatus = viewModel.getLoadingLiveData();
            }
            updateLiveDataRegistration(0, viewModelStatus);

            if (viewModelStatus != null) {
                // read viewModel.status.getValue()
                viewModelStatusGet = viewModelStatus.getValue();
            }
            viewModelStatusValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusGet);
        }
        // The listener is installed only on full invalidation; it reads mViewModel at click time,
        // so it need not change when the model does.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            app.adapter.ViewBindingsKt.bindVisibility(this.actionButton, viewModelStatusValue);
        }
    }
    @Override
    public final void onItemClicked(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        app.presentation.modules.LibraryFollowingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openPodcastFollowing();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.status
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): android.databinding.tool_baseListener
    flag mapping end*/
}
