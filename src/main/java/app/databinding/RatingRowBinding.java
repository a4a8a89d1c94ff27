/*
 * Binds a rating row to one LiveData of AverageRatingStarModel from a DocumentViewModel: the
 * model's average-rating label goes to the caption and the model itself goes to the rating bar. A
 * LiveData change, a new view model and invalidateAll each set their own bit (0x1, 0x2 and 0x4) in
 * mDirtyFlags under a lock. executeBindings takes the bits and, if any is set, re-reads and
 * re-registers the LiveData and refreshes both views together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RatingRowBinding extends RatingBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public RatingRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RatingRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // One local observable field, slot 0, which executeBindings registers and onFieldChange
        // checks. Bindings index 2 is the caption and index 1 the rating bar, while index 0 is the
        // root layout kept in this class.
        super(bindingComponent, root, 1
        , (component.TextView) bindings[2]
        , (android.widget.RatingBar) bindings[1]
        );
        this.captionView.setTag(null);
        this.ratingBar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRating((androidx.lifecycle.LiveData<survey.model.AverageRatingStarModel>) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeRating(androidx.lifecycle.LiveData<survey.model.AverageRatingStarModel> ViewModelRating, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the views dirty and returns
        // true to request a rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.search.module.DocumentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 5 matches the variable id that setVariable accepts; any other id there returns false and
        // leaves the view model unchanged.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((app.search.module.DocumentViewModel) variable);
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
        app.search.module.DocumentViewModel viewModel = this.viewModel;
        java.lang.String viewModelRatingGetValueRatingLabel = null;
        survey.model.AverageRatingStarModel viewModelRatingGetValue = null;
        androidx.lifecycle.LiveData<survey.model.AverageRatingStarModel> viewModelRating = null;

        // 0x7 covers all three bits, so a LiveData change, a new view model and invalidateAll all
        // lead to the same full refresh. For example, flags 0x2 give 0x2 & 0x7 = 2, which is
        // nonzero.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.rating
                    viewModelRating = viewModel.getDownloadStatus();
                }
                // The LiveData comes from getDownloadStatus. Registering it in slot 0 makes later
                // value changes reach onChangeRating; with no view model, null is registered
                // instead.
                updateLiveDataRegistration(0, viewModelRating);

                if (viewModelRating != null) {
                    // read ViewModel.rating.getValue()
                    viewModelRatingGetValue = viewModelRating.getValue();
                }
                if (viewModelRatingGetValue != null) {
                    // read ViewModel.rating.getValue().getRatingLabel()
                    viewModelRatingGetValueRatingLabel = viewModelRatingGetValue.getAverageRatingLabel();
                }
        }
        // When the view model, its LiveData or the current value is null, both views are bound
        // with null.
        if ((dirtyFlags & 0x7L) != 0) {
            app.adapter.ViewBindingsKt.bindText(this.captionView, viewModelRatingGetValueRatingLabel);
            app.adapter.ViewBindingsKt.bindRating(this.ratingBar, viewModelRatingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
