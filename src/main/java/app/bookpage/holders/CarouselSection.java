/*
 * Shows a horizontal carousel of the volumes in a book's series, with a title that highlights the
 * series name and a more button. bindSimilarBooks is the entry point. It checks isExpandable,
 * which reads the fragment's series documents, and then either hides every child of the item view
 * or calls bindCarousel. bindCarousel builds the list, layout manager, decoration and adapter on
 * its first call and reuses them afterwards. It then sets the more button, the highlighted title
 * and the adapter's documents. Taps on the title and on the more button both go to the fragment's
 * series handler.
 */
package app.bookpage.holders;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.ui.MoreButton;

import app.bookpage2.BookPageViewHolder;
import app.carousel.widgets.CarouselItemDecoration;
import app.resid.ColorRes;
import app.resources.AppResourceIds;
import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.util3.UiUtils;

public class CarouselSection extends BookPageViewHolder {
    private BookVolumesAdapter adapter;
    private RecyclerView recyclerView;
    private TextView titleView;
    private MoreButton moreButton;
    private View container;
    /**
     * Set by the first bindCarousel, so the carousel view is tracked through the adapter once for
     * this holder rather than on every rebind.
     */
    private Boolean isLoaded = false;
    /**
     * Shared zero-length array handed to the adapter when bindCarousel receives null documents.
     */
    private static Document[] EMPTY_DOCUMENTS = new Document[0];

    public CarouselSection(BookPageFragment fragment, View view) {
        super(fragment, view);
        recyclerView = (RecyclerView) view.findViewById(ResourceIds.carouselList);
        titleView = (TextView) view.findViewById(ResourceIds.moduleTitle);
        moreButton = (MoreButton) view.findViewById(ResourceIds.moduleMoreButton);
        container = view.findViewById(ResourceIds.carouselContainer);
    }

    /**
     * False for both null and an empty array, so callers need no separate null check.
     */
    public static boolean hasDocuments(Document[] documents) {
        return (documents != null) && (documents.length > 0);
    }

    public void setDocuments(Document[] documents) {

    }

    private void onMoreClicked(View view) {
        bookPageFragment.onSeriesClicked();
    }

    private void onTitleClicked(View view) {
        bookPageFragment.onSeriesClicked();
    }

    private void bindCarousel(Document currentDocument, Document[] documents, int position) {
        // Only the first bind creates the list setup. Adding the item decoration here, rather than
        // on every bind, keeps a further decoration from being added on each rebind.
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(bookPageFragment.getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            adapter = new BookVolumesAdapter(bookPageFragment);

            recyclerView.addItemDecoration(new CarouselItemDecoration(bookPageFragment.requireContext()));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            // Later binds reuse the existing adapter and tell it the data changed; the new array
            // itself is handed over by setDocuments near the end of this method.
            adapter.notifyDataSetChanged();
        }

        // The more button shows only when there are more than three volumes: 4 documents shows it,
        // while 3 documents hides it. When it is hidden, the container's bottom padding is set
        // from the bottomPadding dimension, and its left, top and right padding are kept.
        if (documents != null && documents.length > 3) {
            moreButton.setOnClickListener(this::onMoreClicked);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
            container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), bookPageFragment.getResources().getDimensionPixelOffset(DimenRes.bottomPadding));
        }

        if (currentDocument != null && documents != null) {
            String title;
            // A canonical document uses its own title, a non-canonical one uses its canonical
            // document's title, and the untitled string is the fallback when neither applies.
            if (currentDocument.isCanonical()) {
                title = currentDocument.getTitle();
            } else if (currentDocument.getCanonicalDocument() != null) {
                title = currentDocument.getCanonicalDocument().getTitle();
            } else {
                title = bookPageFragment.getString(AppResourceIds.untitled);
            }

            // Canonical and non-canonical documents use different format strings, and both are
            // filled with the title and the number of volumes, for example "Dune" and 5.
            int titleResId = currentDocument.isCanonical()
                    ? AppResourceIds.titleFormatCanonical
                    : AppResourceIds.titleFormatNonCanonical;

            String titleContent = bookPageFragment.getString(titleResId, title, documents.length);
            SpannableString spannableTitle = new SpannableString(titleContent);

            Fragment fragment = this.bookPageFragment;
            // The accent colour needs a context. Without one, both the title text and its click
            // listener are left as they were.
            if (fragment != null && fragment.getContext() != null) {
                int length = title != null ? title.length() : 0;
                ForegroundColorSpan span = new ForegroundColorSpan(
                        ContextCompat.getColor(this.bookPageFragment.getContext(),
                                ColorRes.accentColor));

                if (title != null) {
                    // The span starts at the first occurrence of the title in the formatted text
                    // and covers the title's length, so only the series name is coloured.
                    int start = titleContent.indexOf(title);
                    spannableTitle.setSpan(span, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                titleView.setText(spannableTitle);
                titleView.setOnClickListener(this::onTitleClicked);
            }
        }

        adapter.setDocuments(documents != null ? documents : EMPTY_DOCUMENTS);

        // Tracking happens once per holder, on the first bind, whatever the later documents are.
        if (!isLoaded) {
            adapter.trackCarouselView();
            isLoaded = true;
        }
    }

    @Override
    public boolean isExpandable() {
        // Reads the fragment's current series value rather than the array passed to
        // bindSimilarBooks, so visibility can follow a different array than the one being shown.
        Document[] documents = (Document[]) bookPageFragment.getSeriesDocuments().getValue();
        return hasDocuments(documents);
    }

    @Override
    public void bindItem(Object item) {
        setDocuments((Document[]) item);
    }

    /**
     * The section is shown or hidden based on the fragment's series documents, while the carousel
     * is filled from the seriesDocuments argument.
     */
    public void bindSimilarBooks(Document currentDocument, Document[] seriesDocuments, int seriesPosition) {
        if (isExpandable()) {
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.VISIBLE);
            bindCarousel(currentDocument, seriesDocuments, seriesPosition);
        } else {
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.GONE);
        }
    }
}
