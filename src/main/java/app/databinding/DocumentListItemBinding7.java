/*
 * Declares the views of the document list item layout as public final fields, plus a
 * BookDetailViewModel slot, and leaves setViewModel to a subclass. The constructor only stores the
 * views it receives. Both inflate methods end in the n_2.B call with Layouts.documentListItem.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.n_2;

import app.bookdetail.BookDetailViewModel;
import app.resources.Layouts;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

public abstract class DocumentListItemBinding7 extends n_2 {

    public final CatalogLabel catalogLabel;

    public final FrameLayout container;

    public final TextView detailView;

    public final android.widget.TextView infoView;

    public final RatingBar ratingBar;

    public final TextView subtitle;

    public final TextView title;

    public final ThumbnailView thumbnail;

    public final SolvirelImageView thumbnailImage;

    protected BookDetailViewModel viewModel;

    /**
     * The view parameters come in a different order from the field declarations: title, subtitle,
     * catalog label, rating bar, info view, thumbnail image, thumbnail, container and detail view.
     */
    protected DocumentListItemBinding7(Object obj, View view, int i11, TextView textView, TextView textView2, CatalogLabel catalogLabel, RatingBar ratingBar, android.widget.TextView textView3, SolvirelImageView solvirelImageView, ThumbnailView thumbnailView, FrameLayout frameLayout, TextView textView4) {
        super(obj, view, i11);
        this.title = textView;
        this.subtitle = textView2;
        this.catalogLabel = catalogLabel;
        this.ratingBar = ratingBar;
        this.infoView = textView3;
        this.thumbnailImage = solvirelImageView;
        this.thumbnail = thumbnailView;
        this.container = frameLayout;
        this.detailView = textView4;
    }

    public static DocumentListItemBinding7 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z11) {
        DataBindingUtil.getDefaultComponent();
        // Passes null as the last argument, which the overload below forwards to n_2.B unchanged.
        return inflate(layoutInflater, viewGroup, z11, null);
    }

    public static DocumentListItemBinding7 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z11, Object obj) {
        // The result is cast to this class, so the inflated layout must produce a
        // DocumentListItemBinding7 subtype or a ClassCastException is thrown.
        return (DocumentListItemBinding7) n_2.B(layoutInflater, Layouts.documentListItem, viewGroup, z11, obj);
    }

    public BookDetailViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(BookDetailViewModel bookDetailViewModel);
}
