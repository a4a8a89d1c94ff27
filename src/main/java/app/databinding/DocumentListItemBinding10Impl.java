/*
 * Binds an end-of-preview view model to the document list item views. setItem and changes to the
 * item's content LiveData each set a dirty bit and request a rebind. executeBindings later takes
 * and clears those bits under the lock, re-observes the item's content in field slot 0, and copies
 * the content values into the views. Only when the item itself changed does it also rebind the two
 * click listeners, so a content-only change refreshes the views and leaves the listeners as they
 * are.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.adapter.ViewBindingsKt;
import app.badges.CatalogLabel2;
import app.documents.ThumbnailModel;
import app.ui.model.EndOfPreviewModuleModel;
import presentation.endofpreview.EndOfPreviewViewModel;
import component.Button;
import component.TextView;

public class DocumentListItemBinding10Impl extends DocumentListItemBinding10 {

    /**
     * With no included layouts and no id-only views, all eight slots come from tagged views in the
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES_PLACEHOLDER = null;

    @Nullable
    private static final SparseIntArray VIEW_INDEX_MAP;

    static {
        VIEW_INDEX_MAP = null;
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // variables
    @Nullable
    private ActionClickListener actionClickListener;
    /**
     * Both listeners are created the first time they are needed in executeBindings and reused
     * afterwards; only the item they hold changes.
     */
    @Nullable
    private ItemClickListener itemClickListener;

    // Bit 0: content changed, bit 1: item changed, bit 2: full rebind.
    private long dirtyFlags = -1L;

    /**
     * There are eight binding slots: the root layout at 0 and the seven bound views at 1 to 7.
     */
    public DocumentListItemBinding10Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES_PLACEHOLDER, VIEW_INDEX_MAP));
    }

    private DocumentListItemBinding10Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The binding has one observed field, slot 0, which holds the item's content LiveData.
        super(bindingComponent, root, 1
                , (CatalogLabel) bindings[2]
                , (Button) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (ThumbnailView) bindings[1]
                , (TextView) bindings[4]
        );
        this.catalogLabel.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.authorText.setTag(null);
        this.detailText.setTag(null);
        this.thumbnail.setTag(null);
        this.footerText.setTag(null);
        this.setRootTag(root);
        // The initial -1 flags are replaced by the full-rebind bit, so the first executeBindings
        // binds every view and both listeners.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0b100;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Only slot 0 is ever registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((LiveData<EndOfPreviewModuleModel>) observable, fieldId);
        }
        return false;
    }

    @Override
    public void setItem(@Nullable EndOfPreviewViewModel item) {
        this.item = item;
        synchronized(this) {
            // Bit 1 makes the next pass rebuild the listeners as well as the views.
            dirtyFlags |= 0b10;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is the item; any other id is ignored and reported as not set.
        if (7 == variableId) {
            setItem((EndOfPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private boolean onLiveDataChanged(LiveData<EndOfPreviewModuleModel> liveData, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a change of the LiveData's value. It sets only bit 0, so the views
            // refresh without the listeners being rebound.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0b1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        LiveData<EndOfPreviewModuleModel> itemContent = null;
        EndOfPreviewModuleModel content = null;
        CatalogLabel2 contentCatalogLabel = null;
        ThumbnailModel contentThumbnailModel = null;
        CharSequence contentUnlockRequiredLabel = null;
        CharSequence contentCtaSubtitle = null;
        CharSequence contentSubtitleText = null;
        String contentCtaButtonText = null;
        boolean contentIsCtaButtonEnabled = false;
        String contentTitleText = null;
        ItemClickListener itemClickListenerItem = null;
        ActionClickListener actionClickListenerItem = null;

        synchronized(this) {
            // The flags are read and cleared in one locked step, so a change arriving during this
            // pass sets fresh bits for the next pass instead of being cleared by this one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EndOfPreviewViewModel item = this.item;
        if ((dirtyFlags & 0b111) != 0) {
            if (item != null) {
                // read item.content
                itemContent = item.getContent();
            }
            // When there is no item, null is registered, which drops the previous registration. An
            // old item's LiveData then no longer marks this binding dirty.
            updateLiveDataRegistration(0, itemContent);

            if (itemContent != null) {
                // getValue can be null before the LiveData holds a value. The content fields then
                // stay null and false, so the views receive null and the button is disabled.
                content = itemContent.getValue();
            }
            if (content != null) {
                contentUnlockRequiredLabel = content.getUnlockRequiredLabel();
                contentCtaButtonText = content.getCtaButtonText();
                contentTitleText = content.getTitleText();
                contentIsCtaButtonEnabled = content.getCtaButtonEnabled();
                contentSubtitleText = content.getSubtitleText();
                contentThumbnailModel = content.getThumbnailModel();
                contentCatalogLabel = content.getCatalogLabel();
                contentCtaSubtitle = content.getCtaSubtitle();
            }
            // For example, a content-only change leaves dirtyFlags at 0b1, and 0b1 & 0b110 is 0,
            // so the listeners are neither rebuilt here nor reattached below. The item is non-null
            // inside this block, so bindItem returns the reused listener.
            if ((dirtyFlags & 0b110) != 0 && item != null) {
                // read (item::onUpsellTextClick)
                itemClickListenerItem = (((itemClickListener) == (null)) ? (itemClickListener = new ItemClickListener()) : (itemClickListener)).bindItem(item);
                // read (item::onDocumentActionClick)
                actionClickListenerItem = (((actionClickListener) == (null)) ? (actionClickListener = new ActionClickListener()) : (actionClickListener)).bindItem(item);
            }
        }
        if ((dirtyFlags & 0b111) != 0) {
            ViewBindingsKt.bindLabel(this.catalogLabel, contentCatalogLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, contentCtaButtonText);
            this.actionButton.setEnabled(contentIsCtaButtonEnabled);
            ViewBindingsKt.bindText(this.titleText, contentCtaSubtitle);
            ViewBindingsKt.bindText(this.authorText, contentUnlockRequiredLabel);
            ViewBindingsKt.bindText(this.detailText, contentSubtitleText);
            ViewBindingsKt.bindVisibleThumbnailModel(this.thumbnail, contentThumbnailModel);
            ViewBindingsKt.bindText(this.footerText, contentTitleText);
        }
        if ((dirtyFlags & 0b110) != 0) {
            // When the item is null, both listener locals stay null, so a pass with bit 1 or 2
            // removes both click listeners.
            this.actionButton.setOnClickListener(actionClickListenerItem);
            this.titleText.setOnClickListener(itemClickListenerItem);
        }
    }
    // Listener Stub Implementations
    public static class ActionClickListener implements android.view.View.OnClickListener{
        private EndOfPreviewViewModel item;
        public ActionClickListener bindItem(EndOfPreviewViewModel value) {
            this.item = value;
            // Returning null for a null item lets the caller clear the view's listener. An
            // attached listener therefore holds the non-null item it was last bound to.
            return (value) == (null) ? (null) : (this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.item.onDocumentActionClick(arg0);
        }
    }
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private EndOfPreviewViewModel item;
        public ItemClickListener bindItem(EndOfPreviewViewModel value) {
            this.item = value;
            // This follows the same null rule as ActionClickListener.bindItem.
            return (value) == (null) ? (null) : (this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.item.onUpsellTextClick(arg0);
        }
    }

}
