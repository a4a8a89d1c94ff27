/*
 * Wraps an inflated header-item layout and holds direct references to its five child views, which
 * are looked up by id once in bind. inflate only creates the view tree and adds it to the parent
 * on request. bind does every lookup and either returns a binding whose fields are all non-null or
 * throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.ResTypeD;

import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

public final class DocumentHeaderItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final DocumentHeader header;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ThumbnailView thumbnail;

    /**
     * Holds the view found at ResourceIds.itemAuthor (constructor parameter authorView).
     */
    @NonNull
    public final TextView byline;

    /**
     * Holds the view found at ResourceIds.description (parameter pagesView), not the one at
     * itemTitle, which is titleView.
     */
    @NonNull
    public final TextView title;

    private DocumentHeaderItemBinding(@NonNull View rootView,
                                      @NonNull DocumentHeader header,
                                      @NonNull TextView titleView,
                                      @NonNull ThumbnailView thumbnail,
                                      @NonNull TextView authorView,
                                      @NonNull TextView pagesView) {
        this.rootView = rootView;
        this.header = header;
        this.titleView = titleView;
        this.thumbnail = thumbnail;
        this.byline = authorView;
        this.title = pagesView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DocumentHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating with parent but without attaching lets the inflater build layout params from
        // the parent; adding the view is then done explicitly below.
        View root = inflater.inflate(ResTypeD.documentHeaderItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentHeaderItemBinding bind(@NonNull View rootView) {
                // Keeps the last id tried, so after a break it names the view that was absent.
                int id;
// Each lookup breaks out of this block at the first missing child, and later ids are never
// checked. Example: with itemTitle missing, id equals ResourceIds.itemTitle when control reaches
// the throw.
missingId: {
            id = ResourceIds.itemHeader;
            DocumentHeader header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ResourceIds.itemTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.itemThumbnail;
            ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds.itemAuthor;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }

            id = ResourceIds.description;
            TextView pagesView = ViewBindings.findChildViewById(rootView, id);
            if (pagesView == null) {
                break missingId;
            }

            return new DocumentHeaderItemBinding(rootView, header, titleView, thumbnail, authorView,
                    pagesView);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
