/*
 * Abstract data binding for the document list item layout. It keeps final references to the item's
 * child views and to a nested DocumentItemBinding4 for the action area. Binding an
 * ArticleListViewModel into those views is left to a subclass that implements setItem.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.inject.profile.ArticleListViewModel;
import app.resources.LayoutIds;

import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

public abstract class DocumentListItemBinding6 extends ViewDataBinding {
    /**
     * getItem reads this back. It stays null unless a subclass assigns it in setItem.
     */
    protected ArticleListViewModel item;
    public final component.SolvirelImageView badgeImage;
    public final DocumentItemBinding4 actions;
    public final RelativeLayout container;
    public final component.SolvirelImageView imageView;
    public final ListItemSelectionOverlay selectionOverlay;
    public final TextView subtitleView;

    public final TextView titleView;

    public final ThumbnailView thumbnailView;

    /**
     * Only stores the views it is given. obj and localFieldCount are forwarded unchanged to
     * ViewDataBinding.
     */
    protected DocumentListItemBinding6(Object obj, View view, int localFieldCount, TextView titleView, ThumbnailView thumbnailView, TextView subtitleView, RelativeLayout container, component.SolvirelImageView imageView, ListItemSelectionOverlay selectionOverlay, DocumentItemBinding4 actions, component.SolvirelImageView badgeImage) {
        super(obj, view, localFieldCount);
        this.titleView = titleView;
        this.thumbnailView = thumbnailView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.imageView = imageView;
        this.selectionOverlay = selectionOverlay;
        this.actions = actions;
        this.badgeImage = badgeImage;
    }

    /**
     * Delegates to the four-argument form with a null binding component.
     */
    public static DocumentListItemBinding6 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, (Object) null);
    }

    /**
     * Inflates LayoutIds.document_list_item through inflateInternal and casts the binding it
     * returns. When attachToParent is true, the new view is added to viewGroup.
     */
    public static DocumentListItemBinding6 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (DocumentListItemBinding6) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.document_list_item, viewGroup, attachToParent, obj);
    }

    public ArticleListViewModel getItem() {
        return this.item;
    }

    /**
     * A subclass implements this to take the item and bind it to the views above.
     */
    public abstract void setItem(ArticleListViewModel item);
}
