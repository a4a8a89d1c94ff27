/*
 * A RecyclerView adapter that shows one header row followed by one thumbnail per document.
 * Position 0 is the header, and each later position p maps to index p-1 of the documents list. The
 * header text lives in a HeaderBinder, which bindHeader applies to a HeaderViewHolder. A tapped
 * thumbnail opens its document through DocumentLauncher with the "collection" referrer.
 * getDocuments returns the live list, and nothing here calls a notify method after the list
 * changes.
 */
package app.carousel.widgets;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.Document;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.app.ui.OldThumbnailView;

import java.util.ArrayList;

import app.resources.DimenRes;
import resources.LayoutRes;

public class DocumentGridAdapter extends RecyclerView.Adapter {
    /**
     * A raw list of Document objects. getDocuments hands out this same instance, so outside edits
     * change what the adapter shows. The item count is always its size plus one.
     */
    private ArrayList documents = new ArrayList();
    private Activity activity;
    /**
     * setHeaderText replaces this binder rather than changing it, and the next bind of position 0
     * uses the new text.
     */
    private HeaderBinder header;

    public DocumentGridAdapter(Activity activity, String title, String body) {
        this.activity = activity;
        this.header = new HeaderBinder(title, body);
    }

    private void bindHeader(HeaderViewHolder holder) {
        header.bindViews(holder);
    }

    private void openCollection(Document document, View view) {
        // Each click builds a new launcher for the document that was captured when the row was
        // bound.
        DocumentLauncher.Builder.create(activity)
                .setDocument(document)
                .setReferrer("collection")
                .open();
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty list gives a count of 1 and only the
        // header.
        return documents.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The header has no stable id. Document rows use their server id, so position 3 returns
        // the id of documents[2].
        if (position == 0) {
            return RecyclerView.NO_ID;
        }
        return ((Document)documents.get(position - 1)).getServerId();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is every document row. onCreateViewHolder and
        // onBindViewHolder switch on these same two values.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public ArrayList getDocuments() {
        return documents;
    }

    public Document getDocument(int position) {
        // Returns null for the header row instead of reading index -1.
        if (position == 0) return null;
        return (Document)documents.get(position - 1);
    }

    public void setHeaderText(String title, String body) {
        // Only swaps the binder and calls no notify method, so a header already on screen keeps
        // its old text until it is bound again.
        header = new HeaderBinder(title, body);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            bindHeader((HeaderViewHolder)holder);
            return;
        }
        // This cast relies on onCreateViewHolder having built a ThumbnailHolder for view type 1.
        OldThumbnailView thumb = ((OldThumbnailView.ThumbnailHolder)holder).thumbnail;
        Document doc = getDocument(position);
        thumb.setDocument(doc);
        // The lambda captures doc for this bind, and rebinding the holder replaces the listener.
        thumb.setOnClickListener((View v) -> openCollection(doc, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflated without attaching to the parent, because RecyclerView attaches item views
            // itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.listHeader, parent, false);
            return new HeaderViewHolder(v);
        } else {
            Resources resources = parent.getResources();
            // The same pixel offset is passed for both margins. getDimensionPixelOffset truncates,
            // while the size calls below round a non-zero size up to at least one pixel.
            final int thumbMargin = resources.getDimensionPixelOffset(DimenRes.thumbnailMargin);
            OldThumbnailView thumb = OldThumbnailView.create(parent.getContext());
            thumb.setTotalMargins(thumbMargin, thumbMargin);
            int thumbWidth = resources.getDimensionPixelSize(DimenRes.thumbnailWidth);
            int thumbHeight = resources.getDimensionPixelSize(DimenRes.thumbnailHeight);
            thumb.setThumbnailSize(thumbWidth, thumbHeight);
            return new OldThumbnailView.ThumbnailHolder(thumb);
        }
    }
}
