/*
 * Keeps the title view's text in step with the view model's title LiveData through a dirty-flag
 * bitmask that is guarded by the instance lock. setViewModel and onFieldChange set bits and ask
 * for a rebind, and executeBindings reads and clears the mask in one locked step. It then
 * re-registers the observer on local slot 0 and writes the LiveData's current value into the view.
 * The constructor ends in invalidateAll, so the first pass binds whatever view model is set by
 * then.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.search.module.SearchResultCountHeader;

import component.TextView;

/**
 * The title_header binding: the title view shows the header's title LiveData. Dirty bits: 1 title
 * LiveData, 2 new view model, 4 full invalidation.
 */
public class TitleBindingImpl extends TitleBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 so hasPendingBindings reports work even before the constructor's invalidateAll
     * replaces it with 4.
     */
    private long mDirtyFlags = -1L;

    public TitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 makes mapBindings return two views: index 0 is the root LinearLayout and
        // index 1 is the title view handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, slot 0, which onFieldChange checks and
        // updateLiveDataRegistration fills.
        super(bindingComponent, root, 1, (TextView) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tags that mapBindings matched leaves the views with no leftover binding
        // tags.
        mboundView0.setTag(null);
        titleView.setTag(null);
        // Storing this binding on the root lets it be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it here.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change on slot 0 with field id 0 marks the title dirty; returning false tells the
        // base class that no rebind is needed.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable SearchResultCountHeader viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // 5 is the same variable id that setVariable matches.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (5 == variableId) {
            setViewModel((SearchResultCountHeader) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The mask is cleared while the lock is held, so a change that arrives during the pass
            // sets a fresh bit and gets its own rebind.
            this.mDirtyFlags = 0;
        }
        // 7 covers bits 1, 2 and 4, so any of them re-reads the title; for example a new view
        // model (bit 2) swaps which LiveData is observed.
        if ((dirtyFlags & 7) != 0) {
            SearchResultCountHeader viewModel = this.viewModel;
            LiveData<String> title = viewModel != null ? viewModel.getTitle() : null;
            // Registering on every pass moves the observer off the previous view model's LiveData,
            // and a null title leaves slot 0 unobserved.
            updateLiveDataRegistration(0, title);
            // A null view model, LiveData or value all pass null, which clears the text.
            TextViewBindingAdapter.setText(this.titleView, title != null ? title.getValue() : null);
        }
    }
}
