/*
 * Concrete spinner binding that fills the spinner's entries from the view model's sort labels. The
 * container, spinner and viewModel fields come from SpinnerBinding2. setViewModel sets bit 0x1 and
 * requests a rebind, and invalidateAll sets 0x2. executeBindings reads getSortLabels whenever
 * either bit is set and passes the array to AbsSpinnerBindingAdapter.setEntries.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.podcast.episodes.PodcastEpisodeListModule;

public class SpinnerItemBinding extends SpinnerBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public SpinnerItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, both found by tag: 0 is the root container and 1 is the spinner.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SpinnerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because the labels array is read once per rebind and not observed.
        // Later changes to it appear only after another setViewModel or invalidateAll.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (Spinner) bindings[1]
            );
        this.container.setTag(null);
        this.spinner.setTag(null);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(PodcastEpisodeListModule ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id returns false.
        if (5 == variableId) {
            setViewModel((PodcastEpisodeListModule) variable);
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
        java.lang.String[] tmpViewModelSortLabels = null;
        app.podcast.episodes.PodcastEpisodeListModule viewModel = this.viewModel;

        // Mask 0x3 covers both bits. With a null view model the array stays null, and null is
        // passed to setEntries.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                tmpViewModelSortLabels = viewModel.getSortLabels();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinner, tmpViewModelSortLabels);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
