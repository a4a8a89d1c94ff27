/*
 * Lists a document's chapters as rows, and tapping a row opens the reader at that chapter.
 * bindChapterSection checks isExpandable against the fragment's document, resets the collapsed
 * state and binds the first 8 rows. A toggle button appears only when there are more than 8
 * chapters. Depending on the useCollapsible boolean resource read in the constructor, the toggle
 * either switches between 8 rows and all rows in place or opens the table of contents screen. The
 * static helpers at the end let the anonymous listener reach the holder's private state and
 * methods through the instance.
 */
package app.bookpage.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.DocumentPageRange;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.scranalytics.Scranalytics;

import app.analytics.SolvirelAnalytics;
import app.bookpage2.BookPageViewHolder;
import app.bookpage2.TableOfContentsFragment2;
import app.resources.AppResourceIds;
import app.resources.BoolResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.util3.UiUtils;

import component.Button;

public class ChapterListSection extends BookPageViewHolder {
    /**
     * Read once from a boolean resource, so its value can vary with the device configuration. It
     * decides whether the toggle expands the list in place or opens a separate table of contents.
     */
    boolean collapsible;
    /**
     * Tracks which label and row count the toggle currently shows.
     */
    private boolean expanded = false;
    Button toggleButton;
    TextView headingView;
    LinearLayout chapterContainer;

    public ChapterListSection(BookPageFragment fragment, View view) {
        super(fragment, view);
        toggleButton = (Button) view.findViewById(ResourceIds.moduleMoreButton);
        headingView = (TextView) view.findViewById(ResourceIds.moduleTitle);
        chapterContainer = (LinearLayout) view.findViewById(ResourceIds.chapterList);
        collapsible = view.getResources().getBoolean(BoolResources.useCollapsible);
    }

    /**
     * The analytics event uses the server id of the fragment's document with method "toc".
     * Navigation goes to the range's reader page start, which can differ from the page number
     * shown in the row.
     */
    private void openChapterPage(Document document, DocumentPageRange range) {
        Scranalytics.logEvent2("BOOKPAGE_WIDGET_THUMBNAIL_READ",
                SolvirelAnalytics.BookPageAnalytics.buildParams(bookPageFragment.getDocument().getServerId(), "method", "toc"));
        bookPageFragment.openDocumentAt(document, range.getReaderPageStart());
    }

    private void openChapterReader(Document document) {
        TableOfContentsFragment2.start(bookPageFragment.requireActivity(), document);
    }

    private void bindChapters(final Document document, int maxItems) {
        // Asks for rows of the chapter row layout equal to the smaller of the chapter count and
        // maxItems. For example, 20 chapters with a limit of 8 gives 8 rows, while
        // Integer.MAX_VALUE gives all 20.
        UiUtils.ensureChildCount(chapterContainer, LayoutIds.chapterRow, Math.min(document.getChapterDocumentCount(), maxItems));
        int itemIndex = 0;
        // The loop stops at maxItems, the same bound used for the row count above, so it only
        // reads rows up to that index.
        for (final DocumentPageRange range : document.getChapterDocuments()) {
            if (itemIndex >= maxItems) {
                break;
            }
            View child = chapterContainer.getChildAt(itemIndex);
            // Each row's listener captures its own range, so tapping a row opens that chapter. A
            // rebind replaces the listeners on reused rows.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChapterPage(document, range);
                }
            });
            ((TextView) child.findViewById(ResourceIds.chapterTitle)).setText(range.getTitle());
            ((TextView) child.findViewById(ResourceIds.chapterPage)).setText(String.valueOf(range.getPageStart()));
            itemIndex++;
        }
    }

    @Override
    public boolean isExpandable() {
        // Checks the fragment's document, not the document passed to bindChapterSection.
        return bookPageFragment.getDocument().hasChapterDocuments();
    }

    @Override
    public void bindItem(Object item) {
        bindChapterSection((Document) item);
    }

    public void bindChapterSection(final Document document) {
        if (isExpandable()) {
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.VISIBLE);
            headingView.setText(AppResourceIds.chaptersTitle);
            // Compares the length of the chapter array with 8: 9 chapters shows the toggle, while
            // 8 hides it, since every chapter already fits in the first bind.
            if (document.getChapterDocuments().length > 8) {
                toggleButton.setVisibility(View.VISIBLE);
                toggleButton.setText(AppResourceIds.showAll);
                toggleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapsing goes back to 8 rows with the showAll label. Expanding passes
                        // Integer.MAX_VALUE, so every chapter gets a row, and the label becomes
                        // the readMore string.
                        if (collapsible) {
                            if (isExpanded(ChapterListSection.this)) {
                                setExpanded(ChapterListSection.this, false);
                                toggleButton.setText(AppResourceIds.showAll);
                                showChapters(ChapterListSection.this, document, 8);
                            } else {
                                setExpanded(ChapterListSection.this, true);
                                toggleButton.setText(AppResourceIds.readMore);
                                showChapters(ChapterListSection.this, document, Integer.MAX_VALUE);
                            }
                        } else {
                            // When the section is not collapsible, the toggle never changes the
                            // rows and opens the table of contents screen for the document
                            // instead.
                            openTableOfContents(ChapterListSection.this, document);
                        }
                    }
                });
            } else {
                toggleButton.setVisibility(View.GONE);
            }
            // Every bind starts collapsed and shows the first 8 rows.
            expanded = false;
            bindChapters(document, 8);
        } else {
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.GONE);
        }
    }

    /**
     * Static accessors used by the anonymous listener to read and write the instance's expanded
     * flag.
     */
    static void setExpanded(ChapterListSection instance, boolean expanded) {
        instance.expanded = expanded;
    }

    static boolean isExpanded(ChapterListSection instance) {
        return instance.expanded;
    }

    static void openChapter(ChapterListSection instance, Document document, DocumentPageRange range) {
        instance.openChapterPage(document, range);
    }

    static void openTableOfContents(ChapterListSection instance, Document document) {
        instance.openChapterReader(document);
    }

    static void showChapters(ChapterListSection instance, Document document, int count) {
        instance.bindChapters(document, count);
    }
}
