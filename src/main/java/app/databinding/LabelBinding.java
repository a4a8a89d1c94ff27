/*
 * Binds a label row. A single text view shows the text of a RatingLabelModel, read from the
 * LiveData returned by a DocumentViewModel's getFileSize. Setting the view model or a change in
 * that LiveData sets a bit and requests a rebind. executeBindings then reads the value again and
 * pushes it to titleView through ViewBindingsKt.bindText; the image view is only located, never
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import component.SolvirelImageView;
import component.TextView;

import app.adapter.ViewBindingsKt;
import app.resources.ResourceIds;
import app.search.module.DocumentViewModel;
import survey.model.RatingLabelModel;

public class LabelBinding extends ThumbnailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The image has an id but no binding expression, so it is found by id and placed in slot 2
        // instead of being found by tag.
        sViewsWithIds.put(ResourceIds.labelImage, 2);
    }

    // one bit per observed field and variable, 0x4 for a full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout container;

    public LabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the title text view, and 2 is the label
        // image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable local field, the LiveData registered as slot 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (SolvirelImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; executeBindings masks with 0x7, so this bit alone
                // forces the text to be bound again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNameChanged((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change in the LiveData value, sets bit 0x1 and asks for a rebind.
     */
    private boolean onNameChanged(LiveData Name, int fieldId) {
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
    public void setViewModel(@Nullable DocumentViewModel ViewModel) {
            this.viewModel = ViewModel;
            synchronized(this) {
                // Bit 0x2 marks a new view model; 5 is the same variable id that setVariable
                // accepts.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((DocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DocumentViewModel viewModel = this.viewModel;
        // Every dirty bit leads to the same work here. Any of 0x1, 0x2 or 0x4 reads the LiveData
        // again and sets the text again; with no bits set, the text view is left as it is.
        long bindFlags = dirtyFlags & 0x7L;
        String viewModelNameText = null;

        if (bindFlags != 0) {
            LiveData viewModelName = null;
            if (viewModel != null) {
                viewModelName = viewModel.getFileSize();
            }
            // Moves the slot 0 observation onto the current model's LiveData, dropping the one
            // from a previous model; null stops observing.
            updateLiveDataRegistration(0, viewModelName);
            RatingLabelModel viewModelNameValue = null;
            if (viewModelName != null) {
                viewModelNameValue = (RatingLabelModel) viewModelName.getValue();
            }
            // The LiveData holds a RatingLabelModel, and its getText result is what gets shown. A null
            // view model, LiveData or value all bind null text.
            if (viewModelNameValue != null) {
                viewModelNameText = viewModelNameValue.getText();
            }
        }
        if (bindFlags != 0) {
            ViewBindingsKt.bindText(titleView, viewModelNameText);
        }
    }
}
