/*
 * Holds the abstract binding for the document list item layout: seven non-null view fields and one
 * EndOfPreviewViewModel item variable. A concrete subclass fills the fields in its constructor and
 * implements setItem. The static inflate and bind methods both build the binding through
 * ViewDataBinding with LayoutIds.layoutDocumentListItem. The cta-button and subtitle getters
 * return existing view fields under the names the end-of-preview header uses.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.resources.LayoutIds;
import presentation.endofpreview.EndOfPreviewViewModel;
import component.Button;
import component.TextView;

public abstract class DocumentListItemBinding10 extends ViewDataBinding {
    @NonNull
    public final CatalogLabel catalogLabel;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ThumbnailView thumbnail;

    @NonNull
    public final TextView footerText;

    /**
     * The local field count goes to ViewDataBinding as the number of observable slots the subclass
     * may register; the generated subclass passes 1 for its content LiveData.
     */
    protected DocumentListItemBinding10(Object _bindingComponent, View _root, int _localFieldCount,
            CatalogLabel catalogLabel, Button actionButton, TextView titleText,
            TextView authorText, TextView detailText, ThumbnailView thumbnail, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catalogLabel = catalogLabel;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.authorText = authorText;
        this.detailText = detailText;
        this.thumbnail = thumbnail;
        this.footerText = footerText;
    }

    /**
     * Implementations store the item into the protected field and request a rebind, so getItem
     * returns whatever was last set here.
     */
    public abstract void setItem(@Nullable EndOfPreviewViewModel item);

    @Nullable
    public EndOfPreviewViewModel getItem() {
        return item;
    }

    /**
     * The field is null until setItem is called, and getItem returns it without a copy.
     */
    protected EndOfPreviewViewModel item;

    @NonNull
    public static DocumentListItemBinding10 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The result of the default component lookup is discarded, and the call continues with a
        // null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static DocumentListItemBinding10 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects the layout to inflate; attachToRoot is passed through unchanged.
        return ((DocumentListItemBinding10) ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutDocumentListItem, root, attachToRoot, component));
    }

    @NonNull
    public static DocumentListItemBinding10 bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The default component lookup is discarded here as well, and binding continues with a
        // null component.
        return bind(view, null);
    }

    public static DocumentListItemBinding10 bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id resolving to a DocumentListItemBinding10 subclass.
        return ((DocumentListItemBinding10) ViewDataBinding.bind(component, view, LayoutIds.layoutDocumentListItem));
    }

    /** The end-of-preview header reads the action button as its call to action. */
    @NonNull
    public Button getCtaButton() {
        return actionButton;
    }

    /** The end-of-preview header reads the line under the title as its subtitle. */
    @NonNull
    public TextView getSubtitleText() {
        return authorText;
    }
}
