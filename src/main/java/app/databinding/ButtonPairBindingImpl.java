/*
 * Keeps a dirty bit mask and refreshes only the parts of the two buttons whose inputs have
 * changed. setViewModel, which setVariable also reaches, sets bit 4 and asks for a rebind. A
 * change in either observed LiveData arrives through onFieldChange and sets bit 1 or bit 2.
 * executeBindings reads the mask and clears it under the lock, re-registers the LiveData observers
 * and updates the buttons. Every read or write of the mask holds the instance lock.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.browse.DocumentViewModel;

import component.Button;

/**
 * The library row's call-to-action pair (library_document_cta_buttons): the primary button runs the
 * row's primary action and is enabled while that action is accessible; the secondary button shows
 * the secondary action's text and is hidden without one. Dirty bits: 1 accessible, 2 secondary
 * text, 4 new view model, 8 full invalidation.
 */
public class ButtonPairBindingImpl extends ButtonPairBinding {
    /**
     * Both null: this layout has no included layouts and no views that are found by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces the whole mask with
     * 8.
     */
    private long mDirtyFlags = -1L;

    public ButtonPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 3 views: index 0 is the root LinearLayout, and indexes 1 and 2 are the primary
        // and secondary buttons, as the casts below show.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ButtonPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, the LiveData slots 0 and 1 used in executeBindings.
        super(bindingComponent, root, 2, (Button) bindings[1], (Button) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        primaryButton.setTag(null);
        secondaryButton.setTag(null);
        setRootTag(root);
        // Sets bit 8, so the first executeBindings runs all three blocks, including the one that
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed in. Bit 8 falls in each of the masks 0xd, 0xe and 0x8, so
            // it alone forces every block to run.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, from slot 0 or 1 marks anything
        // dirty. Returning false asks for no rebind.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 1L : 2L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable DocumentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        // 5 is the same variable id that setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (5 == variableId) {
            setViewModel((DocumentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a copy and clearing it under the lock means that a change arriving during
            // binding sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final DocumentViewModel viewModel = mViewModel;
        // 0xd is 1|4|8. For example, after setViewModel the mask is 4: this block runs, the second
        // runs too (0xe is 2|4|8), and the listener block does not.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<Boolean> accessible = viewModel != null ? viewModel.getLabelStateLive() : null;
            updateLiveDataRegistration(0, accessible);
            // The button is disabled when there is no view model, no LiveData, or the value is
            // null or false.
            primaryButton.setEnabled(accessible != null && Boolean.TRUE.equals(accessible.getValue()));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<String> secondary = viewModel != null ? viewModel.getSaveStatusFlowLive() : null;
            updateLiveDataRegistration(1, secondary);
            String text = secondary != null ? secondary.getValue() : null;
            secondaryButton.setText(text);
            secondaryButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on bit 8. The listener reads mViewModel at click time, so a later
            // setViewModel needs no new listener.
            primaryButton.setOnClickListener(view -> {
                DocumentViewModel current = mViewModel;
                if (current != null) {
                    current.openDocumentFromAction();
                }
            });
        }
    }
}
