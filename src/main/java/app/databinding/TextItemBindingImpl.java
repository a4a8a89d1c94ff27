/*
 * Shows the header view model's title LiveData in the title view. Three dirty bits drive the
 * binding: 1 when the title's value changes, 2 when a new view model is set and 4 for a full
 * rebind. executeBindings takes and clears the bits under the lock, re-registers the title
 * LiveData in slot 0 and writes its current value to the view. Any of the three bits leads to the
 * same full update, since the title is the only bound value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.modules.viewmodel.HeaderModuleViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

import component.TextView;

/**
 * The text_item binding: the title view shows the header view model's title LiveData.
 */
public class TextItemBindingImpl extends TextItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Bits 1, 2 and 4 mean the title changed, the view model changed and a full rebind,
     * respectively.
     */
    private long mDirtyFlags;

    public TextItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two binding slots: the root frame at 0 and the title view at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, TextItemBindingImpl.sIncludes, TextItemBindingImpl.sViewsWithIds));
    }

    private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[1]);
        // The -1 start value is replaced at once by invalidateAll, which leaves only the
        // full-rebind bit 4 pending.
        this.mDirtyFlags = -1L;
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onTitleChanged(LiveData<?> titleLiveData, int fieldId) {
        // Field id 0 is a change of the LiveData's value; any other field id is not treated as a
        // change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        // Only slot 0, the title LiveData, is ever registered.
        switch (localFieldId) {
            case 0:
                result = this.onTitleChanged((LiveData<?>) object, fieldId);
                break;
            default:
                result = false;
        }
        return result;
    }

    @Override
    public void setViewModel(@Nullable HeaderModuleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Property id 5 is the view model, the same id that setVariable accepts.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((HeaderModuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final HeaderModuleViewModel viewModel = this.mViewModel;
        String text = null;
        // For example, a title change sets the flags to 1, and 1 & 7 is 1, so the title is re-read
        // and set again. The flags are never outside these three bits, so any pending pass takes
        // this path.
        final long livedata = dirtyFlags & 7;
        if (livedata != 0) {
            LiveData<?> title;
            if (viewModel != null) {
                title = viewModel.getTitle();
            } else {
                title = null;
            }
            // Registering null when there is no view model drops the previous title registration,
            // so an old view model's title stops triggering rebinds.
            this.updateLiveDataRegistration(0, title);
            if (title != null) {
                // The text stays null until the LiveData holds a value.
                text = (String) title.getValue();
            }
        }
        // With no view model or no value, the text passed here is null.
        if (livedata != 0) {
            TextViewBindingAdapter.setText(this.title, text);
        }
    }
}
