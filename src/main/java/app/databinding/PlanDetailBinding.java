/*
 * Data-binding implementation that fills a document item layout from a FeaturedDocumentViewModel
 * and opens its book page on click. Four LiveData values of the item (name, image, subtitle and
 * title) are observed in local slots 0 to 3, and each sets its own dirty bit, 1, 2, 4 or 8, when
 * it changes. Setting the item sets bit 16, and a full invalidate sets bit 32. executeBindings
 * snapshots and clears the mask, re-reads and re-registers only the LiveData whose own, item or
 * full bit is set, then writes each re-read value into its view. The click listener goes onto the
 * info container only on a full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.adapter.ViewBindingsKt;
import app.browse.FeaturedDocumentViewModel;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import app.resources.ResourceIds;
import component.TextView;

public class PlanDetailBinding extends DocumentItemBinding6 implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the container view id to slot 6 of the seven-slot bindings array that the constructor
     * reads.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Built once in the constructor from this binding and the id 1, and installed on infoContainer
     * whenever bit 32 is set.
     */
    private final View.OnClickListener mCallback1;
    /**
     * Root ConstraintLayout taken from slot 0 of the bindings; its tag is cleared in the
     * constructor.
     */
    private final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ResourceIds.container, 6);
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
            // 32 is the full-invalidate bit. Every mask tested in executeBindings (49, 50, 52, 56
            // and 32) includes it, so every view is rebound and the click listener reinstalled.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local ids match the updateLiveDataRegistration slots in executeBindings: 0 is name, 1
        // image, 2 subtitle and 3 title. Any other id reports no change.
        if (localFieldId == 0) {
            return onChangeName((LiveData) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeImage((LiveData) obj, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeSubtitle((LiveData) obj, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeTitle((LiveData) obj, fieldId);
    }

    /**
     * Each onChange method ignores fieldIds other than 0; otherwise it sets its single bit and
     * returns true without requesting a rebind itself.
     */
    private boolean onChangeName(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeImage(LiveData<ThumbnailModel> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeSubtitle(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeTitle(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override // app.databinding.DocumentItemBinding6
    public void setItem(FeaturedDocumentViewModel featuredDocumentViewModel) {
        // Bit 16 is in the masks for all four LiveData, so a new item re-reads and re-registers
        // every one of them. Bit 32 is not set, so the click listener is not reinstalled. The
        // notified id 5 matches the one setVariable accepts.
        this.item = featuredDocumentViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the item; other ids are rejected with false.
        if (5 == variableId) {
            setItem((FeaturedDocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // app.listeners.ClickListener.ClickCallback
    public final void onItemClicked(int sourceId, View view) {
        // Reads the item at click time, so a click while no item is bound does nothing.
        FeaturedDocumentViewModel featuredDocumentViewModel = this.item;
        if (featuredDocumentViewModel != null) {
            featuredDocumentViewModel.openBookPage();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshotted and cleared under the lock, so bits set by LiveData callbacks during
            // this pass lead to a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FeaturedDocumentViewModel featuredDocumentViewModel = this.item;
        String str;
        ThumbnailModel thumbnailModel;
        String str2;
        String str3;
        // 63 is the union of all six bits, so any pending change enters this block; otherwise all
        // four values stay null.
        if ((63 & dirtyFlags) != 0) {
            // 49 is name 1 plus item 16 plus full 32. For example, a name change alone (mask 1)
            // passes this test but fails 50, 52 and 56, so only the name LiveData is re-registered
            // and only subtitleText is rewritten.
            if ((dirtyFlags & 49) != 0) {
                LiveData nameLiveData = featuredDocumentViewModel != null ? featuredDocumentViewModel.getName() : null;
                // Re-registering slot 0 moves the observer to the current item's LiveData, or
                // removes it when the item or its LiveData is null; the other three slots work the
                // same way.
                updateLiveDataRegistration(0, nameLiveData);
                str = nameLiveData != null ? (String) nameLiveData.getValue() : null;
            } else {
                str = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData imageLiveData = featuredDocumentViewModel != null ? featuredDocumentViewModel.getImage() : null;
                updateLiveDataRegistration(1, imageLiveData);
                thumbnailModel = imageLiveData != null ? (ThumbnailModel) imageLiveData.getValue() : null;
            } else {
                thumbnailModel = null;
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData subtitleLiveData = featuredDocumentViewModel != null ? featuredDocumentViewModel.getSubtitle() : null;
                updateLiveDataRegistration(2, subtitleLiveData);
                str2 = subtitleLiveData != null ? (String) subtitleLiveData.getValue() : null;
            } else {
                str2 = null;
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData titleLiveData = featuredDocumentViewModel != null ? featuredDocumentViewModel.getTitle() : null;
                updateLiveDataRegistration(3, titleLiveData);
                str3 = titleLiveData != null ? (String) titleLiveData.getValue() : null;
            } else {
                str3 = null;
            }
        } else {
            str = null;
            thumbnailModel = null;
            str2 = null;
            str3 = null;
        }
        // The title LiveData feeds titleText, while name feeds subtitleText and subtitle feeds
        // detailText, each gated by the same mask used when it was read.
        if ((dirtyFlags & 56) != 0) {
            ViewBindingsKt.bindText(this.titleText, str3);
        }
        if ((dirtyFlags & 49) != 0) {
            ViewBindingsKt.bindText(this.subtitleText, str);
        }
        if ((52 & dirtyFlags) != 0) {
            ViewBindingsKt.bindText(this.detailText, str2);
        }
        if ((dirtyFlags & 50) != 0) {
            ViewBindingsKt.bindThumbnailModel(this.thumbnail, thumbnailModel);
        }
        if ((dirtyFlags & 32) != 0) {
            // Runs only when bit 32 is set: after the invalidateAll at the end of the constructor
            // or any later invalidateAll call. The listener object itself never changes.
            this.infoContainer.setOnClickListener(this.mCallback1);
        }
    }

    public PlanDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private PlanDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 4 passed to super is the number of observed LiveData slots, 0 to 3, used in
        // executeBindings; mapBindings above reserves seven view slots, 0 to 6.
        super(bindingComponent, view, 4, (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[4], (RelativeLayout) bindings[6], (ThumbnailView) bindings[3], (LinearLayout) bindings[2]);
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.thumbnail.setTag(null);
        this.infoContainer.setTag(null);
        setRootTag(view);
        // Assigned before invalidateAll requests the first bind, the bind that installs it on
        // infoContainer.
        this.mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }
}
