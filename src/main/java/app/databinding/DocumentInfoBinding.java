/*
 * Declares the typed view fields and the CatalogDocumentViewModel slot for the document info
 * layout, leaving setViewModel to a concrete subclass. Both inflate overloads end in the same
 * call, which inflates LayoutIds.documentInfo and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.solvirel.app.ui.UploadedByView;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.badges.CatalogDocumentViewModel;
import component.SolvirelImageView;
import component.TextView;
import resources.LayoutIds;

public abstract class DocumentInfoBinding extends androidx.databinding.n_2 {
        @androidx.annotation.NonNull
    public final LinearLayout container;
        @androidx.annotation.Nullable
    public final DocumentRestrictionsView restrictionsView;
        @androidx.annotation.Nullable
    public final ProgressBar progressBar;
        @androidx.annotation.NonNull
    public final SolvirelImageView coverImage;
        @androidx.annotation.NonNull
    public final ThumbnailView thumbnailView;
        @androidx.annotation.Nullable
    public final TextView titleView;
        @androidx.annotation.Nullable
    public final TextView subtitleView;
        @androidx.annotation.Nullable
    public final TextView pagesView;
        @androidx.annotation.NonNull
    public final UploadedByView uploadedByView;
    /**
     * Stays null until assigned; nothing in this class writes it, and getViewModel simply returns
     * its current value.
     */
    protected CatalogDocumentViewModel viewModel;
    protected DocumentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , TextView subtitleView
        , LinearLayout container
        , DocumentRestrictionsView restrictionsView
        , ProgressBar progressBar
        , SolvirelImageView coverImage
        , ThumbnailView thumbnailView
        , TextView pagesView
        , UploadedByView uploadedByView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.titleView = titleView;
                this.subtitleView = subtitleView;
                this.container = container;
                this.restrictionsView = restrictionsView;
                this.progressBar = progressBar;
                this.coverImage = coverImage;
                this.thumbnailView = thumbnailView;
                this.pagesView = pagesView;
                this.uploadedByView = uploadedByView;
                }
    
    
    
        public abstract void setViewModel(@androidx.annotation.Nullable CatalogDocumentViewModel viewModel);

            public CatalogDocumentViewModel getViewModel() {
        return viewModel;
    }
    
    
            @NonNull
    public static DocumentInfoBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // The value returned by getDefaultComponent is not kept; null is forwarded as the binding
        // component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }


            @NonNull
    public static DocumentInfoBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, 
        boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for the layout is not a
        // DocumentInfoBinding.
        return (DocumentInfoBinding) androidx.databinding.n_2.B(inflater, LayoutIds.documentInfo
                , root, attachToRoot, bindingComponent);
    }
    
    }
