/*
 * Keeps a ContentStateView in step with an EmptyStateViewModel. Four LiveData values from the
 * model drive the empty title, description, button text and image, and clicks on the button go
 * back to the model. setViewModel, invalidateAll and onFieldChange only record changes as bits in
 * dirtyFlags. executeBindings later takes and clears those bits under the object lock, then
 * rereads and reapplies only the values whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.emptystate.EmptyStateViewModel;
import app.listeners.ClickListener;
import component.ContentStateView;

public class ContentStateBindingImpl extends ContentStateBinding3 implements ClickListener.ClickCallback {

    /**
     * Both are null, so mapBindings fills its single slot, index 0 (the ContentStateView), from
     * tagged views alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once in the constructor with this object as callback and source id 1, then attached to
     * the content state button in executeBindings.
     */
    private final View.OnClickListener onButtonClickListener;
    /**
     * Bit map: 0x1 title, 0x2 subtitle, 0x4 visibility, 0x8 action label (LiveData local fields 0
     * to 3), 0x10 view model replaced, 0x20 full invalidation. It starts at -1 (all bits) until
     * the constructor's invalidateAll narrows it to 0x20.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ContentStateBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings with one slot collects the root's views into an array whose index 0 is cast
        // to ContentStateView below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ContentStateBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 4 is the number of LiveData local fields that report through onFieldChange.
        super(bindingComponent, root, 4, (ContentStateView) bindings[0]);
        this.contentState.setTag(null);
        setRootTag(root);
        // listeners
        this.onButtonClickListener = new ClickListener(this, 1);
        // Schedules the first pass with only the full-invalidation bit set, so the click listener
        // is attached even before any view model exists.
        invalidateAll();
    }

    /**
     * @return true if any binding is still pending
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x20 is enough, because every mask in executeBindings includes 0x20, so
            // every value is reread and every setter runs again.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, and
        // returning true asks for a rebind. Example: a new subtitle value on local field 1 sets
        // bit 0x2, and the next pass rereads and reapplies only the description.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData) object, fieldId);
            case 1:
                return onChangeSubtitle((LiveData) object, fieldId);
            case 2:
                return onChangeImage((LiveData) object, fieldId);
            case 3:
                return onChangeButtonText((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LiveData data, int fieldId) {
        // Only fieldId 0 counts as a change; any other id leaves the flags alone and returns
        // false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(LiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImage(LiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonText(LiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EmptyStateViewModel viewModel) {
        // The model is assigned before bit 0x10 is set, so the next pass sees it. 0x10 is in all
        // four value masks, so every LiveData is reread from the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted, the same id passed to notifyPropertyChanged above; any
        // other id returns false.
        if (5 == variableId) {
            setViewModel((EmptyStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * sourceId is not consulted. With no view model set, a click does nothing.
     */
    @Override
    public final void onItemClicked(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        EmptyStateViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.checkActionState();
        }
    }

    /**
     * Applies the pending changes to the views.
     */
    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while this method
        // runs therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String viewModelGetSubtitleAndroidxLifecycleLiveDataGetValue = null;
        int AndroidxDatabindingViewDataBindingSafeUnboxViewModelGetVisibility = 0;
        LiveData viewModelGetVisibilityAndroidxLifecycleLiveDataViewModelGetVisibility = null;
        LiveData viewModelGetTitleAndroidxLifecycleLiveDataViewModelGetTitle = null;
        LiveData viewModelGetSubtitleAndroidxLifecycleLiveDataViewModelGetSubtitle = null;
        EmptyStateViewModel viewModel = this.viewModel;
        String viewModelGetTitleAndroidxLifecycleLiveDataViewModelGetTitleAndroidxLifecycleLiveDataViewModelGetSubtitle = null;
        String viewModelActionLabelAndroidxLifecycleLiveDataGetValue = null;
        LiveData viewModelActionLabelAndroidxLifecycleLiveDataViewModelGetActionLabel = null;
        Integer viewModelGetVisibility = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelGetTitleAndroidxLifecycleLiveDataViewModelGetTitle = viewModel.getTitle();
                }
                // Points the observer for local field 0 at whichever title LiveData was just read,
                // so future emissions from it reach onFieldChange.
                updateLiveDataRegistration(0, viewModelGetTitleAndroidxLifecycleLiveDataViewModelGetTitle);


                if (viewModelGetTitleAndroidxLifecycleLiveDataViewModelGetTitle != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelGetTitleAndroidxLifecycleLiveDataViewModelGetTitleAndroidxLifecycleLiveDataViewModelGetSubtitle = (String) viewModelGetTitleAndroidxLifecycleLiveDataViewModelGetTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSubtitle()
                    viewModelGetSubtitleAndroidxLifecycleLiveDataViewModelGetSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(1, viewModelGetSubtitleAndroidxLifecycleLiveDataViewModelGetSubtitle);


                if (viewModelGetSubtitleAndroidxLifecycleLiveDataViewModelGetSubtitle != null) {
                    // read viewModel.getSubtitle().getValue()
                    viewModelGetSubtitleAndroidxLifecycleLiveDataGetValue = (String) viewModelGetSubtitleAndroidxLifecycleLiveDataViewModelGetSubtitle.getValue();
                }
            }
            // Visibility goes through safeUnbox, so a null model, a null LiveData or an unset
            // value all pass 0 to setEmptyImage.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getVisibility()
                    viewModelGetVisibilityAndroidxLifecycleLiveDataViewModelGetVisibility = viewModel.getVisibility();
                }
                updateLiveDataRegistration(2, viewModelGetVisibilityAndroidxLifecycleLiveDataViewModelGetVisibility);


                if (viewModelGetVisibilityAndroidxLifecycleLiveDataViewModelGetVisibility != null) {
                    // read viewModel.getVisibility().getValue()
                    viewModelGetVisibility = (Integer) viewModelGetVisibilityAndroidxLifecycleLiveDataViewModelGetVisibility.getValue();
                }
                // read AndroidxDatabindingViewDataBinding.safeUnbox(viewModel.getVisibility().getValue())
                AndroidxDatabindingViewDataBindingSafeUnboxViewModelGetVisibility = ViewDataBinding.safeUnbox(viewModelGetVisibility);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getActionLabel()
                    viewModelActionLabelAndroidxLifecycleLiveDataViewModelGetActionLabel = viewModel.getActionLabel();
                }
                updateLiveDataRegistration(3, viewModelActionLabelAndroidxLifecycleLiveDataViewModelGetActionLabel);


                if (viewModelActionLabelAndroidxLifecycleLiveDataViewModelGetActionLabel != null) {
                    // read viewModel.getActionLabel().getValue()
                    viewModelActionLabelAndroidxLifecycleLiveDataGetValue = (String) viewModelActionLabelAndroidxLifecycleLiveDataViewModelGetActionLabel.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {
            // The setters run outside the lock and after all reads, each only when one of its bits
            // is set; these masks match the ones used for reading above.
            this.contentState.setEmptyDescription(viewModelGetSubtitleAndroidxLifecycleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.contentState.setEmptyTitle(viewModelGetTitleAndroidxLifecycleLiveDataViewModelGetTitleAndroidxLifecycleLiveDataViewModelGetSubtitle);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.contentState.setEmptyButtonText(viewModelActionLabelAndroidxLifecycleLiveDataGetValue);
        }
        // The listener object never changes, so it is attached only on a full invalidation (0x20),
        // not on model or value changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.contentState.setOnButtonClickListener(this.onButtonClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.contentState.setEmptyImage(AndroidxDatabindingViewDataBindingSafeUnboxViewModelGetVisibility);
        }
    }
}
