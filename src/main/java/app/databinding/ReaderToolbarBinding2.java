/*
 * Drives the reader toolbar layout from an EndOfPreviewViewModel. The action button's visibility
 * follows the model's ctaEnabled LiveData, the toolbar title follows its title LiveData, and both
 * click listeners call back into the model. setViewModel and LiveData changes only set bits in
 * dirtyFlags. executeBindings takes and clears those bits under the lock and reapplies just the
 * affected views. The two listener classes are created lazily, reused across passes and repointed
 * at the current model whenever it changes.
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

import app.adapter.ViewBindingsKt;
import app.resources.ResourceIds;
import app.ui.model.EndOfPreviewViewModel;
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;
import com.solvirel.presentation.document.ReaderToolbarView;

import component.Button;

public class ReaderToolbarBinding2 extends ReaderLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private ButtonClickListener clickListener;
    private NavigationClickListener navigationListener;
    /**
     * Bits: 0x1 local field 0 (ctaEnabled LiveData), 0x2 local field 1 (title LiveData), 0x4 view
     * model replaced, 0x8 full invalidation. It starts at -1 until the constructor's invalidateAll
     * sets it to 0x8.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        includes = null;
        // Three views are located by id and stored at binding indices 3 to 5 (list, content state
        // view, end-of-preview view). Indices 0 to 2 are filled from the root's other views,
        // giving the six slots passed to mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.endOfPreviewList, 3);
        viewsWithIds.put(ResourceIds.endOfPreviewContentState, 4);
        viewsWithIds.put(ResourceIds.endOfPreviewView, 5);
    }

    public ReaderToolbarBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private ReaderToolbarBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Index 0 is the root ConstraintLayout, 1 the toolbar and 2 the action button; 2 is the
        // number of LiveData local fields.
        super(bindingComponent, root, 2, (Button) bindings[2], (ContentStateViewWithDefaultBehavior) bindings[4], (View) bindings[5], (RecyclerView) bindings[3], (ReaderToolbarView) bindings[1]);
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            // 0x8 appears in every mask in executeBindings, so a full invalidation rereads both
            // LiveData and rebinds both listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        // Example: when the LiveData on local field 0 emits, onChangeTitle sets 0x1. The next pass
        // then matches only mask 0xd and refreshes the action button's visibility.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData) object, fieldId);
            case 1:
                return onChangeSubtitle((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(LiveData data, int fieldId) {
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

    @Override
    public void setViewModel(@Nullable EndOfPreviewViewModel ViewModel) {
        // mViewModel is declared by the superclass. Bit 0x4 is in masks 0xc, 0xd and 0xe, so a new
        // model rebinds the listeners, the visibility and the title together.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((EndOfPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Applies the pending changes to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Boolean ViewModelCtaEnabled = null;
        String ViewModelTitle = null;
        EndOfPreviewViewModel ViewModel = mViewModel;
        ButtonClickListener ViewModelJavaLangObjectNullViewModel = null;
        LiveData ViewModelTitleAndroidxLifecycleLiveDataViewModelGetTitle = null;
        LiveData ViewModelCtaEnabledAndroidxLifecycleLiveDataViewModelGetCtaEnabled = null;
        NavigationClickListener ViewModelJavaLangObjectNullViewModel1 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCtaEnabled = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // Listeners are refreshed only when the model changes or everything is invalidated.
            // With a null model both listener variables stay null, and the setters below clear the
            // handlers.
            if ((dirtyFlags & 0xcL) != 0 && ViewModel != null) {
                // read ViewModel.onBackClicked
                NavigationClickListener oldNavigationListener = navigationListener;
                // Created once and kept in the field, so later passes reuse the same instance and
                // only swap its model.
                if (oldNavigationListener == null) {
                    oldNavigationListener = new NavigationClickListener();
                    navigationListener = oldNavigationListener;
                }
                ViewModelJavaLangObjectNullViewModel1 = oldNavigationListener.withModel(ViewModel);

                // read ViewModel.onBrowseClicked
                ButtonClickListener oldClickListener = clickListener;
                if (oldClickListener == null) {
                    oldClickListener = new ButtonClickListener();
                    clickListener = oldClickListener;
                }
                ViewModelJavaLangObjectNullViewModel = oldClickListener.withModel(ViewModel);
            }

            // Reads ctaEnabled into local field 0. safeUnbox turns a null model, a null LiveData
            // or an unset value into false for bindVisibility.
            if ((dirtyFlags & 0xdL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.ctaEnabled
                    ViewModelCtaEnabledAndroidxLifecycleLiveDataViewModelGetCtaEnabled = ViewModel.getCtaEnabled();
                }
                updateLiveDataRegistration(0, ViewModelCtaEnabledAndroidxLifecycleLiveDataViewModelGetCtaEnabled);

                if (ViewModelCtaEnabledAndroidxLifecycleLiveDataViewModelGetCtaEnabled != null) {
                    // read ViewModel.ctaEnabled.getValue()
                    ViewModelCtaEnabled = (Boolean) ViewModelCtaEnabledAndroidxLifecycleLiveDataViewModelGetCtaEnabled.getValue();
                }
                // read AndroidxDatabindingViewDataBinding.safeUnbox(ViewModel.ctaEnabled.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCtaEnabled = ViewDataBinding.safeUnbox(ViewModelCtaEnabled);
            }

            if ((dirtyFlags & 0xeL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.title
                    ViewModelTitleAndroidxLifecycleLiveDataViewModelGetTitle = ViewModel.getTitle();
                }
                // Points local field 1 at the current title LiveData; with a null model,
                // ViewModelTitle stays null for bindReaderTitle.
                updateLiveDataRegistration(1, ViewModelTitleAndroidxLifecycleLiveDataViewModelGetTitle);

                if (ViewModelTitleAndroidxLifecycleLiveDataViewModelGetTitle != null) {
                    // read ViewModel.title.getValue()
                    ViewModelTitle = (String) ViewModelTitleAndroidxLifecycleLiveDataViewModelGetTitle.getValue();
                }
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingsKt.bindVisibility(this.actionButton, androidxDatabindingViewDataBindingSafeUnboxViewModelCtaEnabled);
        }
        // Example: setViewModel(null) sets 0x4, so this branch runs with both listener variables
        // still null and removes both click handlers.
        if ((dirtyFlags & 0xcL) != 0) {
            this.actionButton.setOnClickListener(ViewModelJavaLangObjectNullViewModel);
            this.toolbarView.setOnNavigationIconClickListener(ViewModelJavaLangObjectNullViewModel1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingsKt.bindReaderTitle(this.toolbarView, ViewModelTitle);
        }
    }

    // Listener Stub Implementations
    public static class ButtonClickListener implements View.OnClickListener {
        private EndOfPreviewViewModel model;

        /**
         * Returning null for a null model lets the caller pass the result straight to
         * setOnClickListener to clear the handler. Otherwise the same instance comes back with its
         * model replaced.
         */
        public ButtonClickListener withModel(EndOfPreviewViewModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
        // Relies on model being non-null. That holds because executeBindings installs this
        // listener only after withModel was called with a non-null model.
        this.model.onBrowseClicked(arg0);
        }
    }

    public static class NavigationClickListener implements View.OnClickListener {
        private EndOfPreviewViewModel model;

        /**
         * Same contract as ButtonClickListener.withModel, used for the toolbar's navigation icon.
         */
        public NavigationClickListener withModel(EndOfPreviewViewModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
        this.model.onBackClicked(arg0);
        }
    }
}
