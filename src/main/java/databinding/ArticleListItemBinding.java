/*
 * Binds an article list item whose views are inflated straight into a parent supplied by the
 * caller. inflate adds the layout's views to that parent and then binds against the parent itself,
 * so the binding's root is the parent and not a new view. bind finds six required children
 * (header, metadata view, thumbnail, title, subtitle and save icon) and throws, naming the first
 * one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.app.ui.OldThumbnailView;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.app.ui.article_list_item.ArticleMetadataView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import component.TextView;

public final class ArticleListItemBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as plain View because the root is whatever view was passed to bind, with no cast
     * applied.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ArticleMetadataView metadataView;

    @NonNull
    public final OldThumbnailView articleThumbnail;

    @NonNull
    public final TextView carouselArticleTitle;

    @NonNull
    public final TextView carouselArticleSubtitle;

    @NonNull
    public final SaveIcon saveForLaterIv;

    private ArticleListItemBinding(@NonNull View rootView, @NonNull LinearLayout header,
            @NonNull ArticleMetadataView metadataView, @NonNull OldThumbnailView articleThumbnail,
            @NonNull TextView carouselArticleTitle, @NonNull TextView carouselArticleSubtitle,
            @NonNull SaveIcon saveForLaterIv) {
        this.rootView = rootView;
        this.header = header;
        this.metadataView = metadataView;
        this.articleThumbnail = articleThumbnail;
        this.carouselArticleTitle = carouselArticleTitle;
        this.carouselArticleSubtitle = carouselArticleSubtitle;
        this.saveForLaterIv = saveForLaterIv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root) {
        // A null parent is rejected at once with the message "parent", since the views are
        // inflated into it.
        if (root == null) {
            throw new NullPointerException("parent");
        }

        // With a non-null root, this two-argument inflate attaches the inflated views to root;
        // bind is then given root rather than the returned view.
        inflater.inflate(LayoutIds.layoutArticleListItem, root);
        return bind(root);
    }

    @NonNull
    public static ArticleListItemBinding bind(@NonNull View rootView) {
        // Breaking out leaves id at the view that was not found.
        int id;
        // The lookups follow the order header, metadata, thumbnail, title, subtitle, save icon,
        // and the first null breaks out with id set to that view.
        missingId: {
            id = ResourceIds.articleHeader;
            LinearLayout header = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ResourceIds.articleMetadata;
            ArticleMetadataView metadataView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (metadataView == null) {
                break missingId;
            }

            id = ResourceIds.articleThumbnail;
            OldThumbnailView articleThumbnail = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (articleThumbnail == null) {
                break missingId;
            }

            id = ResourceIds.articleTitle;
            TextView carouselArticleTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (carouselArticleTitle == null) {
                break missingId;
            }

            id = ResourceIds.articleSubtitle;
            TextView carouselArticleSubtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (carouselArticleSubtitle == null) {
                break missingId;
            }

            id = ResourceIds.articleSaveIcon;
            SaveIcon saveForLaterIv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveForLaterIv == null) {
                break missingId;
            }

            // No cast is made here, so any View root is accepted as long as all six children are
            // found.
            return new ArticleListItemBinding(rootView, header, metadataView, articleThumbnail,
                    carouselArticleTitle, carouselArticleSubtitle, saveForLaterIv);
        }
        // Reached only after a break; getResourceName gives the readable name of the missing id
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
