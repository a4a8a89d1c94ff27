/*
 * Shows a document's table of contents as a tappable list and reports which chapter the user
 * picks. newInstance packs the chapter list and the current chapter index into the fragment
 * arguments, and readArguments unpacks them and keeps only the titled chapters for display. The
 * adapter draws those titled chapters, but each row looks up its place in the full list, so both
 * highlighting and the posted selection use full-list indexes. Tapping a row logs analytics, posts
 * a ChapterSelectedEvent on the default EventBus and pops the back stack.
 */
package annotation.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.SolvirelAnalytics;
import app.events.ChapterSelectedEvent;
import app.injection2.Log;
import app.reader3.NavigationItem;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ThemeViewBindingsKt;
import app.resources.AppResourceIds;
import app.resources.ResTypeD;
import app.resources.ResourceIds;

import component.TextView;

import app.util3.NetworkUtils;

import com.solvirel.app.scranalytics.Scranalytics;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DocumentChaptersPageFragment extends AnnotationsListFragment {

    private static final String TAG = "DocumentChaptersPageFragment";

    // Arguments
    private static final String EXTRA_DOC_CHAPTERS = "DOC_CHAPTERS";
    private static final String EXTRA_SELECTED_CHAPTER = "SELECTED_CHAPTER";

    /**
     * The full chapter list as passed in, untitled entries included; its indexes are the ones used
     * for highlighting and selection events.
     */
    private ArrayList<NavigationItem> allChapters;
    /**
     * Chapters with a non-null title, in their original order; adapter positions index this list,
     * not allChapters.
     */
    private ArrayList<NavigationItem> visibleChapters;
    /**
     * Index into allChapters of the current chapter, or -1 when the argument is absent.
     */
    private int selectedChapter;

    /**
     * The builder's scroll position is stored as the selected chapter index; for example, 3 later
     * highlights allChapters.get(3).
     */
    public static DocumentChaptersPageFragment newInstance(ArgumentsBuilder builder) {
        if (builder.bookmarks == null) {
            Log.fatalWithTag(TAG, "You must set document chapters");
        }

        DocumentChaptersPageFragment fragment = new DocumentChaptersPageFragment();

        Bundle arguments = createArguments(builder);
        arguments.putParcelableArrayList(EXTRA_DOC_CHAPTERS, builder.bookmarks);
        arguments.putInt(EXTRA_SELECTED_CHAPTER, builder.scrollPosition);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getEmptyStateTextRes() {
        return AppResourceIds.chaptersEmptyText;
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        // Supplies no refresh listener, since the chapters come only from the fragment arguments.
        return null;
    }

    @Override
    public AnnotationsAdapter createAdapter() {
        return new ChapterAdapter(getAnnotations());
    }

    @Override
    protected String getFormatType() {
        // EPUB documents report "mpub" to analytics; a document that is neither EPUB nor PDF is
        // logged fatally and falls back to "unknown".
        if (document.isEpub()) {
            return "mpub";
        } else if (document.isPdf()) {
            return "pdf";
        }
        Log.fatalWithTag(TAG, String.format(Locale.US, "Unknown format type for document %d, reader type: %s",
                document.getDocId(),
                document.getDocumentType()));
        return "unknown";
    }

    @Override
    protected void readArguments() {
        super.readArguments();

        Bundle arguments = getArguments();
        allChapters = arguments.getParcelableArrayList(EXTRA_DOC_CHAPTERS);
        visibleChapters = new ArrayList<>();
        // Untitled entries are dropped here, so row positions can differ from full-list indexes:
        // with [untitled, B, C], row 0 shows B, whose index is 1.
        for (NavigationItem chapter : allChapters) {
            if (chapter.getTitle() != null) {
                visibleChapters.add(chapter);
            }
        }
        // The default of -1 matches no row, because every visible chapter is found in allChapters
        // at an index of 0 or more.
        selectedChapter = arguments.getInt(EXTRA_SELECTED_CHAPTER, -1);
    }

    private class ChapterAdapter extends AnnotationsAdapter {

        ChapterAdapter(List annotations) {
            super(annotations);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChapterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(ResTypeD.chapterItemLayout, parent, false));
        }

        @Override
        public void bindItem(BaseViewHolder holder, int position) {
            ((ChapterViewHolder) holder).bindPosition(position);
        }

        // Forwards RecyclerView's binding call to the typed bindItem
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder) holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            // With a single view type, onCreateViewHolder only ever builds a ChapterViewHolder,
            // which keeps the cast in bindItem valid.
            return 0;
        }

        @Override
        public int getItemCount() {
            // Counts the titled chapters rather than the list handed to the constructor.
            return visibleChapters.size();
        }
    }

    class ChapterViewHolder extends AnnotationItemViewHolder {

        private TextView titleView;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.chapterTitle);
        }

        /**
         * Matches by reference rather than equals, which works because visibleChapters holds the
         * same objects as allChapters; it scans linearly and returns -1 if nothing matches.
         */
        private int findChapterIndex(NavigationItem chapter) {
            for (int i = 0; i < allChapters.size(); i++) {
                if (allChapters.get(i) == chapter) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        protected void bindPosition(int position) {

            final NavigationItem chapter = visibleChapters.get(position);
            // trim cannot hit a null title, because only titled chapters reach visibleChapters.
            titleView.setText(chapter.getTitle().trim());

            int index = findChapterIndex(chapter);

            // Both sides are full-list indexes, so the highlight stays correct even when untitled
            // entries come before this chapter.
            if (index == selectedChapter) {
                ThemeViewBindingsKt.applyToTextView(titleView, ReaderColorMappings.asResourceColor(theme.getSelectedTextColor()), null);
            } else {
                ThemeViewBindingsKt.applyToTextView(titleView, ReaderColorMappings.asResourceColor(theme.getTextColor()), null);
            }
            ThemeViewBindingsKt.applyToView(itemView, ReaderColorMappings.toBackgroundStateList(theme));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries both the previous selection and the tapped index, and it
                    // is logged before the selection is posted.
                    Scranalytics.logEvent2("TOC_CHAPTER_SELECTED",
                            SolvirelAnalytics.PageViewAnalytics.buildChapterParams(document.getDocId(), getFormatType(), selectedChapter, index, isPreview, NetworkUtils.isAppOnline()));
                    // Listeners receive the full-list index, not the row position.
                    EventBus.getDefault().post(new ChapterSelectedEvent(document.getDocId(), index));
                    // Popping the back stack closes this page once the selection has been sent.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }
    }

    @Override
    protected void initializeState() {
        // Records a table-of-contents view, including the current chapter index, the source and
        // whether this is a preview.
        SolvirelAnalytics.AnnotationsAnalytics.logTocViewed(getFormatType(), document.getDocumentType(), isPreview, document.getDocId(), source, selectedChapter, document.getFormatId());
    }
}
