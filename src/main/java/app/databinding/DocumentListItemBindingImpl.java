/*
 * Concrete document-list row binding that shows the GarteVoModuleCurrentDocumentModel held in the
 * item's titleState LiveData. setItem or a change in that LiveData sets a dirty bit and leads to a
 * rebind. executeBindings then re-reads titleState, re-registers it as observed field 0, and
 * passes the catalog label, thumbnail and two text values to ViewBindingsKt. The dirty bits are
 * 0x1 when titleState changed, 0x2 when the item was replaced and 0x4 for a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.adapter.ViewBindingsKt;
import app.badges.CatalogLabel2;
import app.documents.ThumbnailModel;
import app.gartevo.GarteVoHeaderViewModel;
import app.resources.ResourceIds;
import app.ui.model.GarteVoModuleCurrentDocumentModel;
import component.TextView;

public class DocumentListItemBindingImpl extends DocumentListItemBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the title is found by id, in slot 5. The other views are located by binding tags in
        // slots 1 to 4, and the root is in slot 0.
        sViewsWithIds.put(ResourceIds.documentListItemTitle, 5);
    }
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public DocumentListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DocumentListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because one LiveData, titleState, is observed.
        super(bindingComponent, root, 1
            , (CatalogLabel) bindings[2]
            , (TextView) bindings[5]
            , (ThumbnailView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.catalogLabel.setTag(null);
        this.thumbnail.setTag(null);
        this.rootLayout =  (ConstraintLayout)bindings[0] ;
        this.rootLayout.setTag(null);
        this.detailText.setTag(null);
        this.footerText.setTag(null);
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
            // Sets only the full-rebind bit. executeBindings treats all three bits the same, so
            // any of them causes a complete refresh.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((LiveData<GarteVoModuleCurrentDocumentModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the LiveData value itself changed, and returning true schedules a rebind.
     * Any other field id is ignored and returns false.
     */
    private boolean onChangeItem(LiveData<GarteVoModuleCurrentDocumentModel> Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(GarteVoHeaderViewModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setItem((GarteVoHeaderViewModel) variable);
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
        java.lang.String itemItemItemPlusPlanInfoText = null;
        CatalogLabel2 itemItemItemCatalogLabel = null;
        java.lang.String itemItemItemSecondaryText = null;
        LiveData<GarteVoModuleCurrentDocumentModel> tmpItemItem = null;
        GarteVoHeaderViewModel item = this.item;
        GarteVoModuleCurrentDocumentModel itemItemItem = null;
        ThumbnailModel itemItemItemThumbnail = null;

        // Mask 0x7 covers all three bits, so every rebind reads the whole path from item down to
        // the model.
        if ((dirtyFlags & 0x7L) != 0) {


            // read item.titleState
            tmpItemItem = null;
            if (item != null) {
                tmpItemItem = item.getTitleState();
            }
            // Registering again on each pass moves the observer when the item or its titleState
            // changes. Passing null unregisters slot 0.
            updateLiveDataRegistration(0, tmpItemItem);


            if (tmpItemItem != null) {
                // read item.titleState.getValue()
                itemItemItem = tmpItemItem.getValue();
            }


            // If item is null, titleState is null or its value is null, all four values stay null
            // and null is still passed to the binders below.
            if (itemItemItem != null) {
                itemItemItemCatalogLabel = itemItemItem.getCatalogLabel();
                itemItemItemPlusPlanInfoText = itemItemItem.getPlusPlanInfoText();
                itemItemItemSecondaryText = itemItemItem.getSecondaryText();
                itemItemItemThumbnail = itemItemItem.getThumbnailModel();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The title view is not bound here; only the label, thumbnail, detail text and footer
            // text follow titleState.
            ViewBindingsKt.bindLabel(this.catalogLabel, itemItemItemCatalogLabel);
            ViewBindingsKt.bindVisibleThumbnailModel(this.thumbnail, itemItemItemThumbnail);
            ViewBindingsKt.bindText(this.detailText, itemItemItemPlusPlanInfoText);
            ViewBindingsKt.bindText(this.footerText, itemItemItemSecondaryText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item.titleState
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
