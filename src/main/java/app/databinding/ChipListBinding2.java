/*
 * Data-binding implementation for the content-list layout that drives its chip row from an
 * ExplorePageViewModel. A dirty mask records what changed: bit 1 for the observed Themas LiveData,
 * bit 2 for the view model, and bit 4 for a full invalidate. setViewModel and the LiveData change
 * callback set bits and request a rebind. executeBindings then snapshots and clears the mask,
 * re-registers the LiveData observer, and pushes the list and the click handler into the
 * ChipScrollView. Every read and write of the mask is synchronized on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ViewBindingsKt;
import app.bookdetail.ExplorePageViewModel;
import app.resources.ResourceIds;
import component.ChipScrollView;
import component.ContentStateView;

import java.util.List;

public class ChipListBinding2 extends ContentListBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the list and contentState view ids to slots 2 and 3 of the bindings array built by
     * mapBindings, and the private constructor reads those slots.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first view-model bind and reused after that; only its view model is swapped.
     */
    private ChipClickHandler mChipsOnChipClickListener;
    private long mDirtyFlags;

    /**
     * Forwards each chip click, with the chip string and its position, to the bound view model's
     * onChipClicked.
     */
    public static class ChipClickHandler implements ChipScrollView.OnChipClickListener {
        private ExplorePageViewModel value;

        @Override // component.ChipScrollView.OnChipClickListener
        public void onChipClick(String str, int position) {
            this.value.onChipClicked(str, position);
        }

        /**
         * Stores the view model even when it is null, but returns null in that case so the caller
         * installs no listener. Otherwise it returns this same instance.
         */
        public ChipClickHandler bind(ExplorePageViewModel explorePageViewModel) {
            this.value = explorePageViewModel;
            if (explorePageViewModel == null) {
                return null;
            }
            return this;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ResourceIds.list, 2);
        sparseIntArray.put(ResourceIds.contentState, 3);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-invalidate bit. Since executeBindings tests masks 7 and 6, this bit
            // alone makes it rebind both the chip list and the click listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local field 0 is the only observed field: the Themas LiveData registered in
        // executeBindings.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItems((LiveData) obj, fieldId);
    }

    private boolean onChangeItems(LiveData liveData, int fieldId) {
        // Only fieldId 0 marks the list dirty; any other id is ignored and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // app.databinding.ContentListBinding2
    public void setViewModel(ExplorePageViewModel explorePageViewModel) {
        // Sets bit 2, then notifies property id 6 (the same id setVariable accepts) and schedules
        // a rebind.
        this.viewModel = explorePageViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled. Any other id returns false so the caller knows it was not
        // consumed.
        if (6 == variableId) {
            setViewModel((ExplorePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is snapshotted and cleared under the lock, so changes that arrive during
            // this pass set fresh bits and lead to another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        List list = null;
        ExplorePageViewModel explorePageViewModel = this.viewModel;
        ChipClickHandler chipClickHandler = null;
        // Mask 7 covers every bit, so any change re-reads the list. For example, a LiveData update
        // alone (mask 1) refreshes the chips but leaves the click listener untouched, because 1 &
        // 6 is zero.
        if ((dirtyFlags & 7) != 0) {
            // A handler is built only when bit 2 or 4 is set and the view model is non-null.
            // Otherwise chipClickHandler stays null, and if bit 2 or 4 is set the listener is
            // cleared below.
            if ((dirtyFlags & 6) != 0 && explorePageViewModel != null) {
                ChipClickHandler chipClickHandler2 = this.mChipsOnChipClickListener;
                if (chipClickHandler2 == null) {
                    chipClickHandler2 = new ChipClickHandler();
                    this.mChipsOnChipClickListener = chipClickHandler2;
                }
                chipClickHandler = chipClickHandler2.bind(explorePageViewModel);
            }
            LiveData themasLiveData = explorePageViewModel != null ? explorePageViewModel.getThemasLiveData() : null;
            // Re-registering slot 0 moves observation to the current view model's LiveData, or
            // drops it when there is none. Later updates then reach onFieldChange with local id 0.
            updateLiveDataRegistration(0, themasLiveData);
            if (themasLiveData != null) {
                list = (List) themasLiveData.getValue();
            }
        }
        if ((dirtyFlags & 7) != 0) {
            ViewBindingsKt.bindChips(this.chips, list);
        }
        if ((6 & dirtyFlags) != 0) {
            this.chips.setOnChipClickListener(chipClickHandler);
        }
    }

    public ChipListBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ChipListBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 0 and 1 are the root container and the chip row, whose tags are cleared below. The
        // 1 passed to super is the number of observed local fields, matching the single LiveData
        // slot.
        super(bindingComponent, view, 1, (ContentStateView) bindings[3], (RecyclerView) bindings[2], (RelativeLayout) bindings[0], (ChipScrollView) bindings[1]);
        // Every bit is set until invalidateAll on the last line resets the mask to 4 and requests
        // the first bind.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.chips.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
