/*
 * Looks up the child views of a collection summary row once, at construction, so
 * CollectionSummaryAdapter can fill them on each bind without repeating findViewById. The fields
 * are package-private and are read directly by the adapter in the same package.
 */
package app.collections2;

import app.resources.ResourceIds;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import component.TextView;

public class CollectionViewHolder extends RecyclerView.ViewHolder {
    View container;
    ImageView creatorImage;
    TextView creatorName;
    TextView title;
    TextView description;
    ImageView coverImage;
    TextView documentCount;

    public CollectionViewHolder(View itemView) {
        super(itemView);
        // Kept as a plain View because it is only used to receive the row's click listener.
        container = itemView.findViewById(ResourceIds.collectionSummaryContainer);
        // Each cast throws ClassCastException if the layout puts a different view type under that
        // id.
        creatorImage = (ImageView) itemView.findViewById(ResourceIds.collectionSummaryCreatorImage);
        creatorName = (TextView) itemView.findViewById(ResourceIds.collectionSummaryCreatorName);
        title = (TextView) itemView.findViewById(ResourceIds.collectionSummaryTitle);
        description = (TextView) itemView.findViewById(ResourceIds.collectionSummaryDescription);
        coverImage = (ImageView) itemView.findViewById(ResourceIds.collectionSummaryCoverImage);
        documentCount = (TextView) itemView.findViewById(ResourceIds.collectionSummaryDocumentCount);
    }
}
