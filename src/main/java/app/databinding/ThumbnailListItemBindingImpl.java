/*
 * Binds a list item to a FollowingRecentsModule. The first four entries of its items LiveData go
 * to four ThumbnailView slots, the latestIssue LiveData supplies the label text, and a click on
 * the root layout calls refreshItems. The item count also picks the preview thumbnail's size and
 * the visibility inputs for the background and selection views. dirtyFlags bits mark 0x1 and 0x2
 * for new items and latestIssue values, 0x4 for a replaced module and 0x8 for full invalidation.
 * Bits 0x10 to 0x80 are set only in the local copy inside executeBindings to record which count
 * case applied.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.adapter.ViewBindingsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import app.presentation.modules.FollowingRecentsModule;
import app.resources.R;
import component.SolvirelImageView;
import component.TextView;

import java.util.List;

public class ThumbnailListItemBindingImpl extends ThumbnailListItemBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by id rather than by tag take slots 8, 9 and 10 of the eleven-slot bindings
     * array; the constructor clears tags only on tag-located views.
     */
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.secondary_label, 8);
        viewIds.put(R.id.icon_view, 9);
        viewIds.put(R.id.selection_overlay, 10);
    }
    private final View.OnClickListener clickListener;

    public ThumbnailListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewIds));
    }
    private ThumbnailListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes items and slot 1 observes latestIssue.
        super(bindingComponent, root, 2
            , (View) bindings[5]
            , (ThumbnailView) bindings[3]
            , (View) bindings[6]
            , (ThumbnailView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (ListItemSelectionOverlay) bindings[10]
            , (SolvirelImageView) bindings[9]
            , (ThumbnailView) bindings[1]
            , (ThumbnailView) bindings[2]
            );
        this.backgroundView.setTag(null);
        this.thumbnail.setTag(null);
        this.selectionView.setTag(null);
        this.secondaryThumbnail.setTag(null);
        this.titleLabel.setTag(null);
        this.rootLayout.setTag(null);
        this.previewThumbnail.setTag(null);
        this.coverThumbnail.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside the 0xf, 0xd, 0xe and 0x8 masks, so a full invalidation rebinds
            // thumbnails, label and click listener.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration. Only fieldId 0, a new
        // LiveData value, marks a bit and returns true to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleModel((LiveData<List<ThumbnailModel>>) object, fieldId);
            case 1 :
                return onChangeSubtitleModel((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleModel(LiveData<List<ThumbnailModel>> TitleModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleModel(LiveData<String> SubtitleModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setData(FollowingRecentsModule Data) {
        // 0x4 lies in both 0xd and 0xe, so a new module re-resolves both LiveData sources.
        this.mData = Data;
        synchronized(this) {
            // Trigger rebind
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setData((FollowingRecentsModule) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock; changes arriving during binding set fresh bits for
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FollowingRecentsModule data = mData;
        int itemCount = 0;
        int size;
        boolean flagPairThumbnailData;
        String subtitleModelGetValue;
        ThumbnailModel dataItemsGetValueGet1;
        ThumbnailModel dataItemsGetValueGet0;
        ThumbnailModel dataItemsGetValueGet2;
        ThumbnailModel dataItemsGetValueGet3;
        float thumbnailViewPreviewThumbnailGetDimensionThumbnailWidthSmallThumbnailViewPreviewThumbnailGetDimensionThumbnailWidthLarge;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd covers new items, a new module or full invalidation; a latestIssue change
                // alone (0x2) skips all thumbnail work.
                long itemsDirtyFlags = dirtyFlags & 0xdL;
                if (itemsDirtyFlags != 0) {

                        LiveData<List<ThumbnailModel>> TitleModel;
                        if (data != null) {
                            // read data.items
                            TitleModel = data.getItems();
                        } else {
                            TitleModel = null;
                        }
                        // Re-points observation slot 0 to the current items LiveData, or drops it
                        // when there is none.
                        updateLiveDataRegistration(0, TitleModel);


                        List<ThumbnailModel> titleModelGetValue;
                        if (TitleModel != null) {
                            // read data.items.getValue()
                            titleModelGetValue = TitleModel.getValue();
                        } else {
                            titleModelGetValue = null;
                        }

                        // getFromList returns null for an index past the end, so a short list
                        // leaves the later slots null. Example: two items fill entries 0 and 1 and
                        // leave 2 and 3 null.
                        if (titleModelGetValue != null) {
                            itemCount = titleModelGetValue.size();
                            dataItemsGetValueGet1 = ViewDataBinding.getFromList(titleModelGetValue, 1);
                            dataItemsGetValueGet3 = ViewDataBinding.getFromList(titleModelGetValue, 3);
                            size = titleModelGetValue.size();
                            dataItemsGetValueGet0 = ViewDataBinding.getFromList(titleModelGetValue, 0);
                            dataItemsGetValueGet2 = ViewDataBinding.getFromList(titleModelGetValue, 2);
                        } else {
                            // With no list both counts stay zero, so neither the single nor the
                            // pair case applies.
                            size = 0;
                            dataItemsGetValueGet2 = null;
                            dataItemsGetValueGet1 = null;
                            dataItemsGetValueGet3 = null;
                            dataItemsGetValueGet0 = null;
                        }

                        // itemCount and size hold the same list size; exactly one item selects the
                        // single case, exactly two the pair case.
                        boolean flagSingleThumbnailData = itemCount == 1;
                        flagPairThumbnailData = size == 2;
                    if (itemsDirtyFlags != 0) {
                        // 0x80 or 0x40 records the single case in the local flags only; the field
                        // was already cleared.
                        if(flagSingleThumbnailData) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        // 0x20 marks a pair and 0x10 anything else; selectionVisible below reads
                        // 0x10 when testing for three items.
                        if(flagPairThumbnailData) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }

                        // read flag single ? @dimen/thumbnailWidthLarge : @dimen/thumbnailWidthSmall
                        thumbnailViewPreviewThumbnailGetDimensionThumbnailWidthSmallThumbnailViewPreviewThumbnailGetDimensionThumbnailWidthLarge = previewThumbnail.getResources().getDimension(flagSingleThumbnailData ? R.dimen.thumbnailWidthLarge : R.dimen.thumbnailWidthSmall);
                } else {
                        // These defaults never reach the views, because bindItemsFlags below is
                        // zero whenever this branch runs.
                        thumbnailViewPreviewThumbnailGetDimensionThumbnailWidthSmallThumbnailViewPreviewThumbnailGetDimensionThumbnailWidthLarge = 0f;
                        dataItemsGetValueGet2 = null;
                        flagPairThumbnailData = false;
                        size = 0;
                        dataItemsGetValueGet1 = null;
                        dataItemsGetValueGet3 = null;
                        dataItemsGetValueGet0 = null;
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        LiveData<String> SubtitleModel;
                        if (data != null) {
                            // read data.latestIssue
                            SubtitleModel = data.getLatestIssue();
                        } else {
                            SubtitleModel = null;
                        }
                        // Slot 1 follows the current latestIssue LiveData; a missing LiveData or
                        // value leaves the label with null text.
                        updateLiveDataRegistration(1, SubtitleModel);


                        if (SubtitleModel != null) {
                            // read data.latestIssue.getValue()
                            subtitleModelGetValue = SubtitleModel.getValue();
                        } else {
                            subtitleModelGetValue = null;
                        }
                } else {
                        subtitleModelGetValue = null;
                }
        } else {
                thumbnailViewPreviewThumbnailGetDimensionThumbnailWidthSmallThumbnailViewPreviewThumbnailGetDimensionThumbnailWidthLarge = 0f;
                subtitleModelGetValue = null;
                dataItemsGetValueGet1 = null;
                dataItemsGetValueGet3 = null;
                flagPairThumbnailData = false;
                size = 0;
                dataItemsGetValueGet0 = null;
                dataItemsGetValueGet2 = null;
        }
        // Taken from the local flags, so the thumbnail views update exactly when their values were
        // recomputed.
        long bindItemsFlags = dirtyFlags & 0xdL;
        // the selection view shows for two or three items
        boolean selectionVisible = bindItemsFlags != 0 ? flagPairThumbnailData ? true : (0x10L & dirtyFlags) != 0 && size == 3 : false;
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full invalidation, since the listener object never changes.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if (bindItemsFlags != 0) {

            // The background view's visibility input follows the pair case alone.
            ViewBindingsKt.bindVisibility(this.backgroundView, flagPairThumbnailData);
            // Item 0 goes to previewThumbnail, item 1 to coverThumbnail, item 2 to thumbnail and
            // item 3 to secondaryThumbnail; positions past the list end pass null to
            // bindVisibleThumbnailModel.
            ViewBindingsKt.bindVisibleThumbnailModel(this.thumbnail, dataItemsGetValueGet2);
            ViewBindingsKt.bindVisibility(this.selectionView, selectionVisible);
            ViewBindingsKt.bindVisibleThumbnailModel(this.secondaryThumbnail, dataItemsGetValueGet3);
            ViewBindingsKt.bindVisibleThumbnailModel(this.previewThumbnail, dataItemsGetValueGet0);
            // Width and height get the same dimension: thumbnailWidthLarge for exactly one item,
            // and thumbnailWidthSmall otherwise, including an empty or missing list.
            ViewBindingsKt.bindThumbnailWidth(this.previewThumbnail, thumbnailViewPreviewThumbnailGetDimensionThumbnailWidthSmallThumbnailViewPreviewThumbnailGetDimensionThumbnailWidthLarge);
            ViewBindingsKt.bindThumbnailHeight(this.previewThumbnail, thumbnailViewPreviewThumbnailGetDimensionThumbnailWidthSmallThumbnailViewPreviewThumbnailGetDimensionThumbnailWidthLarge);
            ViewBindingsKt.bindVisibleThumbnailModel(this.coverThumbnail, dataItemsGetValueGet1);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.titleLabel, subtitleModelGetValue);
        }
    }
    @Override
    public final void onItemClicked(int index_, View _callbackArg) {
        boolean dataJavaLangObjectNull = false;
        // mData is read at click time, so a click while no module is set does nothing; index_ and
        // the view are unused.
        FollowingRecentsModule data = mData;



        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {




            data.refreshItems();
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
