/*
 * Holds the views of the two-tile article module. The constructor finds each tile root by its own
 * id, then finds the metadata, image, interest, title and save views inside that root using shared
 * child ids. All fields are final and looked up once per holder, so binding only reads them.
 */
package ui.articles;

import android.view.View;
import android.widget.ImageView;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import com.solvirel.app.ui.SaveIcon;
import com.solvirel.app.ui.article_list_item.ArticleMetadataView;

import component.TextView;

public class ArticleTileViewHolder extends FilterViewHolder {
    public final View firstTile;
    public final ArticleMetadataView firstMetadata;
    public final ImageView firstImage;
    public final TextView firstInterest;
    public final TextView firstTitle;
    public final SaveIcon firstSaveIcon;

    public final View secondTile;
    public final ArticleMetadataView secondMetadata;
    public final ImageView secondImage;
    public final TextView secondInterest;
    public final TextView secondTitle;
    public final SaveIcon secondSaveIcon;

    public ArticleTileViewHolder(View view) {
        super(view);
        firstTile = (View) view.findViewById(ResourceIds.firstArticleTile);
        // Children are searched within the tile root, so both tiles can reuse the same ids; the
        // layout must contain both root ids, since a missing root makes these lookups throw
        // NullPointerException.
        firstMetadata = firstTile.findViewById(ResourceIds.articleMetadata);
        firstImage = firstTile.findViewById(ResourceIds.articleImage);

        firstInterest = (TextView) firstTile.findViewById(ResourceIds.articleInterest);
        firstTitle = (TextView) firstTile.findViewById(ResourceIds.articleTitle);
        firstSaveIcon = firstTile.findViewById(ResourceIds.saveIcon);

        secondTile =  view.findViewById(ResourceIds.secondArticleTile);
        secondMetadata = secondTile.findViewById(ResourceIds.articleMetadata);
        secondImage = secondTile.findViewById(ResourceIds.articleImage);
        secondInterest = (TextView) secondTile.findViewById(ResourceIds.articleInterest);
        secondTitle = (TextView) secondTile.findViewById(ResourceIds.articleTitle);
        secondSaveIcon = secondTile.findViewById(ResourceIds.saveIcon);
    }
}
