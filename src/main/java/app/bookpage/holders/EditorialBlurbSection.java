/*
 * Shows a book page's editorial blurb (title, description and footer) inside a view holder, and
 * hides every child view when the document has no blurb. Expandability is read from the fragment's
 * current document, while binding uses the item handed in, which must be a Document.
 */
package app.bookpage.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bookpage2.BookPageViewHolder;
import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.util3.UiUtils;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.ui.ExpandingTextView;

public class EditorialBlurbSection extends BookPageViewHolder {

    TextView header;
    TextView title;
    ExpandingTextView description;
    TextView footer;
    int descriptionPadding;

    public EditorialBlurbSection(BookPageFragment fragment, View itemView) {
        super(fragment, itemView);

        header = itemView.findViewById(ResourceIds.editorialBlurbHeader);
        title = itemView.findViewById(ResourceIds.editorialBlurbTitle);
        description = itemView.findViewById(ResourceIds.editorialBlurbDescription);
        footer = itemView.findViewById(ResourceIds.editorialBlurbFooter);
        descriptionPadding = (int) itemView.getResources().getDimension(DimenRes.editorialBlurbPadding);
    }

    @Override
    public boolean isExpandable() {
        // Reads the fragment's document rather than the last bound item, so the two can disagree
        // if the fragment's document changes.
        return bookPageFragment.getDocument().getEditorialBlurb() != null;
    }

    @Override
    public void bindItem(Object item) {
        // The item is cast without a check, so any non-Document item throws ClassCastException
        // here.
        bindEditorialBlurb((Document) item);
    }

    public void bindEditorialBlurb(Document document) {
        if (document.getEditorialBlurb() == null) {
            // itemView must be a ViewGroup. Hiding its children rather than itemView itself means
            // each branch has to reset the visibility that the other branch set.
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.GONE);
        } else {
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.VISIBLE);
            if (document.getEditorialBlurb() != null) {
                title.setText(document.getEditorialBlurb().getTitle());
            }
            description.setText(document.getEditorialBlurb().getDescription());
            footer.setText(document.getEditorialBlurb().getFooter());
        }
    }
}
