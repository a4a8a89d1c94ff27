/*
 * Declares an abstract data-binding class for a document header layout. It holds the layout's
 * button, images, header, thumbnail and text views, plus a view model slot. Concrete subclasses
 * implement setViewModel, and getViewModel returns the protected viewModel field that subclasses
 * can assign. Instances come from the static inflate methods, which pass the header layout id to
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.Button;
import component.SolvirelImageView;
import component.TextView;
import app.magazines.obnoren.ObnoRenWithArticleListViewModel;
import resources.LayoutIds;

public abstract class DocumentHeaderBinding4 extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final SolvirelImageView avatarImage;
    @NonNull
    public final SolvirelImageView coverImage;
    @NonNull
    public final DocumentHeader header;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ThumbnailView thumbnailView;
    @NonNull
    public final TextView titleView;
    /**
     * Unlike the other views this one is nullable, so callers must check it before use.
     */
    @Nullable
    public final TextView detailView;

    /**
     * Null until a subclass assigns it, so getViewModel returns null before any view model is set.
     */
    protected ObnoRenWithArticleListViewModel viewModel;


    protected DocumentHeaderBinding4(Object dataBindingComponent, View rootView, int localFieldCount,
                                     DocumentHeader header, TextView titleView, TextView subtitleView, TextView detailView,
                                     SolvirelImageView coverImage, Button actionButton, SolvirelImageView avatarImage, ThumbnailView thumbnailView) {
        // localFieldCount goes straight to the base class, which uses it to size its table of
        // observed fields.
        super(dataBindingComponent, rootView, localFieldCount);
        this.header = header;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.coverImage = coverImage;
        this.actionButton = actionButton;
        this.avatarImage = avatarImage;
        this.thumbnailView = thumbnailView;
    }

    @NonNull
    public static DocumentHeaderBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned default component is not used. inflateWithComponent receives a null
        // component instead.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, parent, attachToParent, (Object) null);
    }

    @NonNull
    public static DocumentHeaderBinding4 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // inflateInternal applies the attach flag itself. The cast holds only if the header
        // layout's binding extends this class.
        return (DocumentHeaderBinding4) ViewDataBinding.inflateInternal(inflater, LayoutIds.documentHeaderLayout, parent, attachToParent, bindingComponent);
    }

    public abstract void setViewModel(@Nullable ObnoRenWithArticleListViewModel viewModel);

    @Nullable
    public ObnoRenWithArticleListViewModel getViewModel() {
        return this.viewModel;
    }
}
