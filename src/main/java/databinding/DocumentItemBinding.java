/*
 * Gathers the views of an item that can show either a document (thumbnail, header, title,
 * subtitle, uploader, average rating) or a saved article (icon, publisher, title, subtitle), plus
 * a save icon and a nested sub-header binding. The layout is inflated into the caller's parent and
 * bind runs on that parent, so the parent is the root and all twelve lookups search beneath it.
 * bind resolves the ids in declaration order and stops at the first absent one, throwing with its
 * resource name. The sub-header's own binding is built only after every outer view has been found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.app.ui.UploadedByView;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;
import component.SolvirelImageView;
import component.TextView;

/**
 * View binding of document_item: a document or article in a carousel or a saved list, inflated into its parent.
 */
public final class DocumentItemBinding implements ViewBinding {
    /**
     * Either the parent passed to inflate or the view passed to bind; no separate item root is
     * created.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ThumbnailView thumbnail;
    @NonNull
    public final DocumentHeader header;
    @NonNull
    public final TextView documentTitle;
    @NonNull
    public final TextView documentSubtitle;
    @NonNull
    public final UploadedByView uploadedBy;
    @NonNull
    public final RatingBar starRatingAverage;
    @NonNull
    public final SaveIcon saveIcon;
    @NonNull
    public final SolvirelImageView icon;
    @NonNull
    public final TextView savedArticlePublisherName;
    @NonNull
    public final TextView savedArticleTitle;
    @NonNull
    public final TextView savedArticleSubtitle;
    /**
     * A child binding over the view with id subHeader, giving access to the views inside it
     * through its own fields.
     */
    @NonNull
    public final SavedItemSubHeaderBinding subHeader;

    private DocumentItemBinding(@NonNull View rootView, @NonNull ThumbnailView thumbnail, @NonNull DocumentHeader header, @NonNull TextView documentTitle, @NonNull TextView documentSubtitle, @NonNull UploadedByView uploadedBy, @NonNull RatingBar starRatingAverage, @NonNull SaveIcon saveIcon, @NonNull SolvirelImageView icon, @NonNull TextView savedArticlePublisherName, @NonNull TextView savedArticleTitle, @NonNull TextView savedArticleSubtitle, @NonNull SavedItemSubHeaderBinding subHeader) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.header = header;
        this.documentTitle = documentTitle;
        this.documentSubtitle = documentSubtitle;
        this.uploadedBy = uploadedBy;
        this.starRatingAverage = starRatingAverage;
        this.saveIcon = saveIcon;
        this.icon = icon;
        this.savedArticlePublisherName = savedArticlePublisherName;
        this.savedArticleTitle = savedArticleTitle;
        this.savedArticleSubtitle = savedArticleSubtitle;
        this.subHeader = subHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Calling this twice on the same parent adds the layout's views twice. The lookups in bind
     * then return whichever match the view traversal reaches first.
     */
    @NonNull
    public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.document_item, parent);
        return bind(parent);
    }

    @NonNull
    public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToParent has no effect; this always delegates to the attaching overload.
        return inflate(inflater, parent);
    }

    @NonNull
    public static DocumentItemBinding bind(@NonNull View rootView) {
        // Each assignment comes right before its lookup, so when control leaves the labeled block
        // by break, id is the id that was not found.
        int id;
        missingId: {
            id = R.id.thumbnail;
            ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.header;
            DocumentHeader header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.documentTitle;
            TextView documentTitle = ViewBindings.findChildViewById(rootView, id);
            if (documentTitle == null) {
                break missingId;
            }
            id = R.id.documentSubtitle;
            TextView documentSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (documentSubtitle == null) {
                break missingId;
            }
            id = R.id.uploadedBy;
            UploadedByView uploadedBy = ViewBindings.findChildViewById(rootView, id);
            if (uploadedBy == null) {
                break missingId;
            }
            id = R.id.starRatingAverage;
            RatingBar starRatingAverage = ViewBindings.findChildViewById(rootView, id);
            if (starRatingAverage == null) {
                break missingId;
            }
            id = R.id.saveIcon;
            SaveIcon saveIcon = ViewBindings.findChildViewById(rootView, id);
            if (saveIcon == null) {
                break missingId;
            }
            id = R.id.icon;
            SolvirelImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.savedArticlePublisherName;
            TextView savedArticlePublisherName = ViewBindings.findChildViewById(rootView, id);
            if (savedArticlePublisherName == null) {
                break missingId;
            }
            id = R.id.savedArticleTitle;
            TextView savedArticleTitle = ViewBindings.findChildViewById(rootView, id);
            if (savedArticleTitle == null) {
                break missingId;
            }
            id = R.id.savedArticleSubtitle;
            TextView savedArticleSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (savedArticleSubtitle == null) {
                break missingId;
            }
            id = R.id.subHeader;
            // Looked up as a plain View because only its presence is checked here; the views
            // inside it are typed by SavedItemSubHeaderBinding.bind.
            View subHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (subHeaderView == null) {
                break missingId;
            }
            // Runs only after all eleven earlier lookups succeed, so a missing view in the outer
            // layout is reported before anything inside the sub-header is examined.
            SavedItemSubHeaderBinding subHeader = SavedItemSubHeaderBinding.bind(subHeaderView);
            return new DocumentItemBinding((View) rootView, thumbnail, header, documentTitle, documentSubtitle, uploadedBy, starRatingAverage, saveIcon, icon, savedArticlePublisherName, savedArticleTitle, savedArticleSubtitle, subHeader);
        }
        // Reached only through a break. For example, when saveIcon is absent, the
        // package-qualified resource name of R.id.saveIcon is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
