package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.adapter.ViewBindingsKt;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import app.presentation.modules.BulkEditListModule;
import app.resources.R;
import component.Button;
import component.SolvirelImageView;
import component.TextView;

/**
 * The Following list's row (document_row): the followed item's title, description, type text and
 * timestamp, its thumbnail and its selection state while bulk editing; a tap on the row goes to the
 * view model's onItemTapped. Dirty bits: 0x1 title, 0x2 description (count), 0x4 type text
 * (author), 0x8 timestamp (publisher), 0x10 thumbnail (subtitle), 0x20 selection, 0x40 new view
 * model, 0x80 full rebind.
 */
public class DocumentRowBinding2Impl extends DocumentRowBinding2 implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /** Views with no binding expression: slots 7 to 14. */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dividerView, 7);
        sViewsWithIds.put(R.id.actionButton, 8);
        sViewsWithIds.put(R.id.coverImage, 9);
        sViewsWithIds.put(R.id.documentHeader, 10);
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.badgeView, 12);
        sViewsWithIds.put(R.id.startBarrier, 13);
        sViewsWithIds.put(R.id.endBarrier, 14);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public DocumentRowBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root at slot 0, the six tagged views at 1 to 6, the views with ids at 7 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private DocumentRowBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed LiveData fields; the views in the parent's parameter order.
        super(bindingComponent, root, 6
            , (View) bindings[7]
            , (TextView) bindings[2]
            , (Button) bindings[8]
            , (TextView) bindings[3]
            , (SolvirelImageView) bindings[9]
            , (DocumentHeader) bindings[10]
            , (Guideline) bindings[11]
            , (ListItemSelectionOverlay) bindings[6]
            , (View) bindings[12]
            , (ThumbnailView) bindings[1]
            , (Barrier) bindings[13]
            , (Barrier) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        thumbnail.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        authorView.setTag(null);
        metaView.setTag(null);
        selectionOverlay.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickListener(this, 1);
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
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: slot n sets bit 1 << n.
        if (fieldId != 0 || localFieldId > 5) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable BulkEditListModule viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (5 == variableId) {
            setViewModel((BulkEditListModule) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BulkEditListModule viewModel = this.viewModel;
        // Each view rebinds on its own bit, on a new view model (0x40) or on a full rebind (0x80).
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(titleView, text(0, viewModel != null ? viewModel.getTitle() : null));
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(subtitleView, text(1, viewModel != null ? viewModel.getCount() : null));
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(authorView, text(2, viewModel != null ? viewModel.getAuthor() : null));
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(metaView, text(3, viewModel != null ? viewModel.getPublisher() : null));
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            LiveData<ThumbnailModel> model = viewModel != null ? viewModel.getSubtitle() : null;
            updateLiveDataRegistration(4, model);
            ViewBindingsKt.bindThumbnailModel(thumbnail, model != null ? model.getValue() : null);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            LiveData<Boolean> selected = viewModel != null ? viewModel.getSelectionMode() : null;
            updateLiveDataRegistration(5, selected);
            selectionOverlay.setSelection(selected != null && Boolean.TRUE.equals(selected.getValue()));
        }
        // The listener reads the view model at click time, so it is attached once.
        if ((dirtyFlags & 0x80L) != 0) {
            mboundView0.setOnClickListener(mCallback1);
        }
    }

    /** Observes the LiveData in the given slot and reads its value (null without one). */
    @Nullable
    private String text(int localFieldId, @Nullable LiveData<String> live) {
        updateLiveDataRegistration(localFieldId, live);
        return live != null ? live.getValue() : null;
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // A tap while no view model is set does nothing.
        BulkEditListModule viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onItemTapped();
        }
    }
}
