/*
 * Shared shape for document-list row bindings: a catalog label, a title, a thumbnail and two text
 * views, plus a protected item that concrete subclasses write in setItem and read when they bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.gartevo.GarteVoHeaderViewModel;
import component.TextView;

/**
 * Base type for rows bound to an GarteVoHeaderViewModel. The views are fixed at construction
 * and the item changes through setItem.
 */
public abstract class DocumentListItemBinding3 extends ViewDataBinding {

    public final CatalogLabel catalogLabel;

    public final TextView title;

    public final ThumbnailView thumbnail;

    public final TextView detailText;

    public final TextView footerText;

    /**
     * Protected so subclasses can read it while binding; no getter is declared here, so outside
     * code can only set it through setItem.
     */
    protected GarteVoHeaderViewModel item;

    /**
     * localFieldCount tells the base class how many observed fields the subclass will register.
     * The views arrive already resolved from the layout.
     */
    protected DocumentListItemBinding3(Object bindingComponent, View root, int localFieldCount,
                                    CatalogLabel catalogLabel, TextView title, ThumbnailView thumbnail, TextView detailText, TextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.catalogLabel = catalogLabel;
        this.title = title;
        this.thumbnail = thumbnail;
        this.detailText = detailText;
        this.footerText = footerText;
    }
    public abstract void setItem(GarteVoHeaderViewModel item);
}
