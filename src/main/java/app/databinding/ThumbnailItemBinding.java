/*
 * Binds a thumbnail search result item to a SearchCollectionResult: the title and subtitle
 * LiveData feed two text views, the summary LiveData feeds the thumbnail view, and a click on the
 * container calls navigateCollection. Setters and LiveData callbacks set bits in dirtyFlags and
 * request a rebind; executeBindings takes and clears them and refreshes only the affected views.
 * Bits 0x1, 0x2 and 0x4 track title, subtitle and summary, 0x8 a new model and 0x10 a full
 * invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.adapter.ViewBindingsKt;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import app.search.module.SearchCollectionResult;

import component.TextView;

public class ThumbnailItemBinding extends ThumbnailCardBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Created once and attached to the container only on a full rebind; it calls onItemClicked
     * with id 1.
     */
    private final View.OnClickListener clickListener;
    private long dirtyFlags;

    public ThumbnailItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps four views from the root into the array the private constructor casts by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ThumbnailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots, for title, subtitle and summary.
        super(bindingComponent, root, 3, (ThumbnailView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        this.dirtyFlags = -1L;
        this.thumbnail.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        clickListener = new ClickListener(this, 1);
        // Replaces the initial all-ones flags with 0x10 and schedules the first full binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 matches every mask in executeBindings, so a full invalidate re-reads all
            // LiveData and reattaches the click listener.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 match the updateLiveDataRegistration calls in executeBindings; any other
        // slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData) object, fieldId);
            case 1:
                return onChangeSubtitle((LiveData) object, fieldId);
            case 2:
                return onChangeSummary((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(LiveData ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(LiveData ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSummary(LiveData ViewModel, int fieldId) {
        // Only fieldId 0 counts as a change; true makes ViewDataBinding schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SearchCollectionResult ViewModel) {
        // Bit 0x8 forces the three LiveData to be re-read from the new model; the click listener
        // is left alone because it reads viewModel when clicked.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only one handled; others return false without touching state.
        if (5 == variableId) {
            setViewModel((SearchCollectionResult) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // localize fields from member variables
        final SearchCollectionResult vm = this.viewModel;

        // check null conditions when invoke from a view
        if (vm != null) {
            // A click with no model set does nothing.
            vm.navigateCollection();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and reset under the lock so updates arriving mid-pass set new bits for another
            // rebind instead of being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize fields from member variables
        final SearchCollectionResult vm = this.viewModel;
        // localize variables for thread safety
        String viewModelTitleGet = null;
        ThumbnailModel viewModelSummaryGet = null;
        String viewModelSubtitleGet = null;
        LiveData<ThumbnailModel> viewModelSummary;

        // check dirty flag by AND'ing with bit-flags
        if ((dirtyFlags & 0x1fL) != 0) {

            LiveData<String> viewModelTitle;
            if ((dirtyFlags & 0x19L) != 0) {
                viewModelTitle = vm != null ? vm.getTitle() : null;
                updateLiveDataRegistration(0, viewModelTitle);
                if (null != viewModelTitle) {
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<String> viewModelSubtitle;
                viewModelSubtitle = vm != null ? vm.getSubtitle() : null;
                updateLiveDataRegistration(1, viewModelSubtitle);
                if (null != viewModelSubtitle) {
                    viewModelSubtitleGet = viewModelSubtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // Example: a summary-only change gives dirtyFlags 0x4; 0x4 & 0x1c is nonzero so
                // only this branch runs, while 0x4 & 0x19 and 0x4 & 0x1a are 0.
                viewModelSummary = vm != null ? vm.getSummary() : null;
                // With a null model slot 2 gets null and the thumbnail is bound with a null
                // ThumbnailModel.
                updateLiveDataRegistration(2, viewModelSummary);
                if (null != viewModelSummary) {
                    viewModelSummaryGet = viewModelSummary.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingsKt.bindThumbnailModel(this.thumbnail, viewModelSummaryGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only a full invalidate sets 0x10, so the listener is attached once, not on each
            // model change.
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelTitleGet);
        }
    }
}
