/*
 * Binds one collection card with three thumbnail slots fed from the collection's document ids, a
 * single-line title, a hidden subtitle and a pluralized document count. bindThumbnails decides
 * each slot's visibility and waits for the slot's size before loading. loadThumbnail and
 * loadDocumentIcon then request a rounded image three times the measured size.
 */
package app.collection;

import app.resources.PluralIds;
import app.resources.ResourceIds;
import app.util3.ImageRequest;
import app.util3.ImageUtils;
import app.util3.ViewUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fullstory.instrumentation.InstrumentInjector;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.SolvirelApp;

import java.util.List;

/**
 * Implements reusable logic for viewing a set of thumbnails associated with a {@link CollectionLegacy}.
 */
public class CollectionViewHolder extends RecyclerView.ViewHolder {

    private final ImageView[] thumbnails = new ImageView[3];

    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView documentCountView;
    public final ImageView iconView;

    public CollectionViewHolder(View itemView) {
        super(itemView);

        thumbnails[0] = itemView.findViewById(ResourceIds.collection_thumbnail_1);
        thumbnails[1] = itemView.findViewById(ResourceIds.collection_thumbnail_2);
        thumbnails[2] = itemView.findViewById(ResourceIds.collection_thumbnail_3);
        titleView = itemView.findViewById(ResourceIds.collection_title);
        subtitleView = itemView.findViewById(ResourceIds.collection_subtitle);
        documentCountView = itemView.findViewById(ResourceIds.collection_document_count);
        iconView = itemView.findViewById(ResourceIds.collection_icon);
    }

    private void loadThumbnail(ImageView iv, List documents, int i, ImageView documentIcon, int width, int height) {
        // For a 100x80 slot the request size is 300, used as both the width and the height of the
        // source.
        final int size = Math.max(width, height) * 3; // request 3x the measured size
        loadDocumentIcon(iv, size, (int) documents.get(i));
    }

    private void loadDocumentIcon(ImageView imageView, int size, int documentId) {
        ImageRequest request = new ImageRequest.Builder(imageView, new ImageUtils.StretchedImageSource(documentId, size, size, "word_document"), "word_document")
                .rounded(true)
                .build();
        ImageUtils.getInstance().loadImage(request);
    }

    public void bindThumbnails(CollectionLegacy collection) {
        // This local list shadows the thumbnails field; the loop below iterates this.thumbnails,
        // the three ImageView slots.
        final List thumbnails = collection.getDocIds();
        final int thumbnailCount = thumbnails.size();

        int i = 0;
        for (final ImageView iv : this.thumbnails) {
            // Passing resource 0 clears the slot first, so a recycled holder doesn't keep the
            // previous collection's image while the new one loads.
            InstrumentInjector.Resources_setImageResource(iv, 0);
            // With no documents all three slots become INVISIBLE and keep their space. Otherwise
            // slots past the document count become GONE: two documents show slots 0 and 1 and
            // collapse slot 2, and documents past the third are never shown.
            if (thumbnailCount == 0) {
                iv.setVisibility(View.INVISIBLE);
            } else if (i < thumbnailCount) {
                iv.setVisibility(View.VISIBLE);
                // A final copy of i is needed because the lambda captures it while i keeps
                // changing.
                final int docIndex = i;
                ViewUtils.getSizeWhenReady(iv, false, (documentIcon, width, height) -> loadThumbnail(iv, thumbnails, docIndex, (ImageView) documentIcon, width, height));
            } else {
                iv.setVisibility(View.GONE);
            }
            i++;
        }
    }

    public void bindCollection(CollectionLegacy collection) {
        bindThumbnails(collection);
        titleView.setMaxLines(1);
        titleView.setText(collection.getTitle());
        subtitleView.setVisibility(View.GONE);
        int documentCount = collection.getDocumentCount();
        // A count of zero or more goes through the plurals resource, with the count used both to
        // pick the plural form and as its format argument. A negative count hides the view but
        // keeps its space.
        if (documentCount >= 0) {
            documentCountView.setVisibility(View.VISIBLE);
            documentCountView.setText(SolvirelApp.getInstance().getResources().getQuantityString(PluralIds.documents_count, documentCount, documentCount));
        } else {
            documentCountView.setVisibility(View.INVISIBLE);
        }
    }
}
