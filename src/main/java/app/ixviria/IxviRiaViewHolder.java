/*
 * Looks up each child view of the issue-cover-article row once, when the holder is created. The
 * views are exposed as final fields that IxviRiaMetaPresenter and IxviRiaArticlePresenter fill on
 * every bind.
 */
package app.ixviria;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import com.solvirel.app.ui.OldThumbnailView;

public class IxviRiaViewHolder extends FilterViewHolder {

    public final TextView authorView;
    public final TextView titleView;
    public final TextView issueTitleView;
    public final TextView descriptionView;
    public final OldThumbnailView thumbnailView;
    public final View readButton;
    public final View issueButton;
    public final ImageView coverImageView;
    public final ImageView libraryButton;

    public IxviRiaViewHolder(View itemView) {
        super(itemView);
        issueButton = itemView.findViewById(ResourceIds.issueButton);
        // The casts throw ClassCastException if the layout uses other view types, and a missing id
        // leaves the field null.
        thumbnailView = (OldThumbnailView) itemView.findViewById(ResourceIds.issueThumbnail);
        authorView = (TextView) itemView.findViewById(ResourceIds.issueAuthor);
        titleView = (TextView) itemView.findViewById(ResourceIds.issueTitle);
        readButton = itemView.findViewById(ResourceIds.articleButton);
        // issueTitleView is found under the article-title id and receives the article document's
        // title.
        issueTitleView = (TextView) itemView.findViewById(ResourceIds.articleTitle);
        descriptionView = (TextView) itemView.findViewById(ResourceIds.articleDescription);
        coverImageView = (ImageView) itemView.findViewById(ResourceIds.articleImage);
        libraryButton = (ImageView) itemView.findViewById(ResourceIds.libraryButton);
    }
}
