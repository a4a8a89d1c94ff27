/*
 * Declares the abstract base binding for a document header layout. It holds eight view references
 * and a CarouselDocument variable. Subclasses implement setViewModel and store the variable in
 * mViewModel, which getViewModel returns. The static inflate overloads inflate the header layout
 * by resource id and return the binding for it.
 */
package app.databinding;

import android.view.View;

public abstract class DocumentHeaderBinding2 extends androidx.databinding.n_2 {

    // views
    public final component.TextView mTitle;
    public final component.TextView mSubtitle;
    public final com.solvirel.presentation.modules.document_list_item.DocumentHeader mHeader;
    public final com.solvirel.presentation.thumbnail.ThumbnailView mThumbnail;
    public final component.TextView mAuthor;
    public final component.SolvirelImageView saveForLaterIv;
    public final android.widget.RatingBar mRating;
    public final com.solvirel.app.ui.UploadedByView mUploadedBy;
    // variables
    protected app.browse.ObdeVioModuleViewModel.CarouselItem.CarouselDocument mViewModel;

    protected DocumentHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , component.TextView title
        , component.TextView subtitle
        , com.solvirel.presentation.modules.document_list_item.DocumentHeader header
        , com.solvirel.presentation.thumbnail.ThumbnailView thumbnail
        , component.TextView author
        , component.SolvirelImageView cover
        , android.widget.RatingBar rating
        , com.solvirel.app.ui.UploadedByView uploadedBy
        ) {
        // The local field count is passed through unchanged for the superclass to size its
        // observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mHeader = header;
        this.mThumbnail = thumbnail;
        this.mAuthor = author;
        // The constructor's cover parameter is stored in the field named saveForLaterIv.
        this.saveForLaterIv = cover;
        this.mRating = rating;
        this.mUploadedBy = uploadedBy;
    }
    @androidx.annotation.Nullable
    public app.browse.ObdeVioModuleViewModel.CarouselItem.CarouselDocument getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@androidx.annotation.Nullable app.browse.ObdeVioModuleViewModel.CarouselItem.CarouselDocument viewModel);

    @androidx.annotation.NonNull
    public static DocumentHeaderBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, so both overloads inflate the same layout.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static DocumentHeaderBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // Resolves the binding through the layout's resource ID. The overload without a component
        // passes the default binding component for bindingComponent.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.layoutDocumentHeader, root, attachToRoot, bindingComponent);
    }
}
