/*
 * Binds an EndOfPreviewViewModel to an eight-view list item layout. The item's content LiveData
 * supplies the label, the texts, the button state and the thumbnail, and the model itself supplies
 * click handlers for the action button and the title text. Changes are tracked as bits in
 * mDirtyFlags: setItem, a LiveData update and invalidateAll each set their own bit and request a
 * rebind. executeBindings later takes and clears the mask under a lock and redraws only what the
 * set bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapter.ViewBindingsKt;
import presentation.endofpreview.EndOfPreviewViewModel;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.Button;
import component.TextView;

public class CatalogItemBinding3 extends DocumentListItemBinding10  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout root;
    /**
     * One listener instance is created on first use and kept, so later rebinds only swap its
     * presenter instead of allocating a new listener.
     */
    private app.databinding.CatalogItemBinding3.PrimaryClickListener mItemPresenterCtaBaseActionClickAndroidViewViewOnClickListener;
    private app.databinding.CatalogItemBinding3.SecondaryClickListener mItemPresenterActionClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set so a binding counts as pending before its first pass; the
     * constructor's invalidateAll then replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    public CatalogItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 8 views into the array whose indexes the private constructor
        // reads: 0 is the root, 1 the thumbnail, 2 the label, and so on up to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CatalogItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single LiveData slot 0 that
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (CatalogLabel) bindings[2]
            , (Button) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (ThumbnailView) bindings[1]
            , (TextView) bindings[4]
            );
        this.root = (ConstraintLayout) bindings[0];
        // The tags are cleared once the views have been mapped, leaving them free for other use.
        this.root.setTag(null);
        this.catalogLabel.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.authorText.setTag(null);
        this.detailText.setTag(null);
        this.thumbnail.setTag(null);
        this.footerText.setTag(null);
        // setRootTag ties this binding to its root view, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x4 alone falls inside both the 0x7 and 0x6
                // masks, so every value and both listeners are rebound whatever else was pending.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unset bit, including the initial -1, means a bind pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the content LiveData registered in executeBindings; there are no other
                // observed slots.
                return onStateChanged((androidx.lifecycle.LiveData<?>) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(androidx.lifecycle.LiveData<?> item, int fieldId) {
        // fieldId 0 signals that the LiveData value itself changed; returning true makes
        // ViewDataBinding schedule a rebind, and bit 0x1 limits that rebind to the view values.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable EndOfPreviewViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x2 marks a new model, which needs both the content and the click listeners
            // refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the same variable id that setItem reports through notifyPropertyChanged; any other
        // id is rejected with false.
        if (7 == variableId) {
            setItem((EndOfPreviewViewModel) variable);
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
            // Snapshotting and clearing under the lock means a change that arrives during binding
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        presentation.endofpreview.EndOfPreviewViewModel itemValue = item;
        java.lang.CharSequence itemViewModelContentUnlockRequiredLabel = null;
        java.lang.String itemViewModelContentCtaButtonText = null;
        java.lang.String itemViewModelContentTitleText = null;
        java.lang.CharSequence itemViewModelContentSubtitleText = null;
        app.ui.model.EndOfPreviewModuleModel itemViewModelContent = null;
        boolean itemViewModelContentCtaButtonEnabled = false;
        androidx.lifecycle.LiveData<?> itemvalue = null;
        app.badges.CatalogLabel2 itemViewModelContentCatalogLabel = null;
        app.documents.ThumbnailModel itemViewModelContentThumbnailModel = null;
        java.lang.CharSequence itemViewModelContentCtaSubtitle = null;
        app.databinding.CatalogItemBinding3.PrimaryClickListener itemPresenterCtaBaseActionClickAndroidViewViewOnClickListener = null;
        app.databinding.CatalogItemBinding3.SecondaryClickListener itemPresenterActionClickAndroidViewViewOnClickListener = null;

        // Example: a LiveData update alone gives flags 0x1, so 0x1 & 0x7 rebinds the views while
        // 0x1 & 0x6 is 0 and leaves the listeners alone; setItem gives 0x2, which passes both
        // masks.
        if ((dirtyFlags & 0x7L) != 0) {



                // Each step of the item.content.value chain is null-checked; if any step is null,
                // every later value keeps its default of null or false, so the views are cleared
                // and the button is disabled.
                if (itemValue != null) {
                    // read item.content
                    itemvalue = itemValue.getContent();
                }
            // Re-registers slot 0 on the current LiveData, which moves observation when the item
            // changes and drops it when itemvalue is null.
            updateLiveDataRegistration(0, itemvalue);


                if (itemvalue != null) {
                    // read item.content.value
                    itemViewModelContent = (app.ui.model.EndOfPreviewModuleModel) itemvalue.getValue();
                }


                if (itemViewModelContent != null) {
                    // read item.content.value.unlockRequiredLabel
                    itemViewModelContentUnlockRequiredLabel = itemViewModelContent.getUnlockRequiredLabel();
                    // read item.content.value.ctaButtonText
                    itemViewModelContentCtaButtonText = itemViewModelContent.getCtaButtonText();
                    // read item.content.value.titleText
                    itemViewModelContentTitleText = itemViewModelContent.getTitleText();
                    // read item.content.value.ctaButtonEnabled
                    itemViewModelContentCtaButtonEnabled = itemViewModelContent.getCtaButtonEnabled();
                    // read item.content.value.subtitleText
                    itemViewModelContentSubtitleText = itemViewModelContent.getSubtitleText();
                    // read item.content.value.thumbnailModel
                    itemViewModelContentThumbnailModel = itemViewModelContent.getThumbnailModel();
                    // read item.content.value.catalogLabel
                    itemViewModelContentCatalogLabel = itemViewModelContent.getCatalogLabel();
                    // read item.content.value.ctaSubtitle
                    itemViewModelContentCtaSubtitle = itemViewModelContent.getCtaSubtitle();
                }


            if (((dirtyFlags & 0x6L) != 0) && (itemValue != null)) {
                // bindPresenter returns the cached listener with the model stored in it; this runs
                // only for a non-null item, so otherwise the locals stay null.
                itemPresenterCtaBaseActionClickAndroidViewViewOnClickListener = (((mItemPresenterCtaBaseActionClickAndroidViewViewOnClickListener == null) ? (mItemPresenterCtaBaseActionClickAndroidViewViewOnClickListener = new app.databinding.CatalogItemBinding3.PrimaryClickListener()) : mItemPresenterCtaBaseActionClickAndroidViewViewOnClickListener)).bindPresenter(itemValue);
                itemPresenterActionClickAndroidViewViewOnClickListener = (((mItemPresenterActionClickAndroidViewViewOnClickListener == null) ? (mItemPresenterActionClickAndroidViewViewOnClickListener = new app.databinding.CatalogItemBinding3.SecondaryClickListener()) : mItemPresenterActionClickAndroidViewViewOnClickListener)).bindPresenter(itemValue);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingsKt.bindLabel(this.catalogLabel, itemViewModelContentCatalogLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, itemViewModelContentCtaButtonText);
            this.actionButton.setEnabled(itemViewModelContentCtaButtonEnabled);
            // titleText shows the content's ctaSubtitle and footerText shows its titleText; the
            // pairing of view and value is set only here.
            ViewBindingsKt.bindText(this.titleText, itemViewModelContentCtaSubtitle);
            ViewBindingsKt.bindText(this.authorText, itemViewModelContentUnlockRequiredLabel);
            ViewBindingsKt.bindText(this.detailText, itemViewModelContentSubtitleText);
            ViewBindingsKt.bindVisibleThumbnailModel(this.thumbnail, itemViewModelContentThumbnailModel);
            ViewBindingsKt.bindText(this.footerText, itemViewModelContentTitleText);
        }
        // With flag 0x2 or 0x4 and a null item, both listeners are null here, which removes any
        // earlier click handlers from the views.
        if ((dirtyFlags & 0x6L) != 0) {

            // The action button routes to onDocumentActionClick and the title text to
            // onUpsellTextClick.
            this.actionButton.setOnClickListener(itemPresenterActionClickAndroidViewViewOnClickListener);
            this.titleText.setOnClickListener(itemPresenterCtaBaseActionClickAndroidViewViewOnClickListener);
        }
    }
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        private EndOfPreviewViewModel presenter;
        public PrimaryClickListener bindPresenter(EndOfPreviewViewModel value) {
            this.presenter = value;
            // Returns null for a null model, so a caller attaching the result sets no listener
            // rather than one that would fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // presenter is non-null here only because executeBindings attaches this listener after
            // binding a non-null item.
            this.presenter.onUpsellTextClick(view);
        }
    }
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private EndOfPreviewViewModel presenter;
        public SecondaryClickListener bindPresenter(EndOfPreviewViewModel value) {
            this.presenter = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Same rule as the primary listener: this listener is attached only while it holds a
            // non-null model.
            this.presenter.onDocumentActionClick(view);
        }
    }
}
