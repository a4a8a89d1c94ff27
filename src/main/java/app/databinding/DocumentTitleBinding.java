/*
 * Binds an InterestViewAllModule's title LiveData to a TextView and sends clicks on that title to
 * the module's navigateToInterestList. Its dirty bits are 0x1 when the title LiveData changes, 0x2
 * when setViewModel runs and 0x4 on a full invalidation. executeBindings clears the flags under
 * the lock, re-reads and re-observes the title when any of these bits is set, and attaches the
 * click listener only on a full invalidation. Clicks are ignored while no view model is set.
 */
package app.databinding;

import android.view.View;

public class DocumentTitleBinding extends EmptyStateBinding implements app.listeners.ClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an extra id mapping, so mapBindings finds only the tagged views: index 0
        // is the container and index 1 is the title.
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mContainer;
    @androidx.annotation.NonNull
    private final component.TextView mTitle;
    // listeners
    private final android.view.View.OnClickListener mClickListener;
    // runtime
    private long mDirtyFlags = -1L;

    public DocumentTitleBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent,
                            @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DocumentTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is needed, for the single title LiveData observed in slot 0.
        super(bindingComponent, root, 1
            );
        this.mContainer = (android.widget.LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mTitle = (component.TextView) bindings[1];
        this.mTitle.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new app.listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x4, and 0x4 falls within the 0x7 mask, so the next
            // pass both attaches the listener and refreshes the title.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<? extends java.lang.CharSequence> ViewModelTitle, int fieldId) {
        // Only a change to the LiveData's own value (fieldId 0) marks the title dirty and triggers
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable interests.InterestViewAllModule ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is part of the 0x7 mask, so setting a new view model, or null, re-fetches
            // the title LiveData and re-registers slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared together under the lock, so a title change during the
            // update schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        interests.InterestViewAllModule viewModel = this.viewModel;
        androidx.lifecycle.LiveData<? extends java.lang.CharSequence> viewModelTitle = null;
        java.lang.CharSequence viewModelTitleGetValue = null;

        // 0x7 covers all three bits, so the title is re-read for a LiveData change, a new view
        // model or a full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Points slot 0 at the current title LiveData, or at null when there is no
                    // view model.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            this.mTitle.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A missing view model, LiveData or value leaves viewModelTitleGetValue null, and that
            // null is what setText receives.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitle, viewModelTitleGetValue);
        }
    }
    // Forwards clicks on the title to the view model.
    @Override
    public final void onItemClicked(int arg0, android.view.View callbackArg_0) {
        interests.InterestViewAllModule viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        // Clicks that arrive while viewModel is null do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.navigateToInterestList();
        }
    }
}
