/*
 * Annotations page for one document. It builds its fragment from an ArgumentsBuilder, adds the
 * filtered flag to the shared arguments, and picks a format string and empty-state text from the
 * document type. A filtered page has no pull-to-refresh and no grouping spacing. Otherwise a row
 * followed by a grouped note gets an extra bottom divider offset of dividerSpacing.
 */
package annotation.pages;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Locale;

import annotation.bridge.LocalAnnotation;
import app.injection2.Log;
import app.resources.AppResourceIds;
import app.resources.DimenRes;

public class DocumentAnnotationsPageFragment extends AnnotationListFragment {

    private int dividerSpacing;

    /**
     * Logs but carries on when no annotations were set. ANNOTATIONS is put again after
     * createArguments because that method returns an empty bundle when its checks fail.
     */
    public static DocumentAnnotationsPageFragment newInstance(ArgumentsBuilder builder) {
        if (builder.annotations2 == null) {
            Log.infoWithTag("DocumentAnnotationsPageFragment", "You must set annotations for annotations page");
        }

        DocumentAnnotationsPageFragment fragment = new DocumentAnnotationsPageFragment();

        Bundle bundle = AnnotationsListFragment.createArguments(builder);
        bundle.putParcelableArrayList("ANNOTATIONS", builder.annotations2);
        bundle.putBoolean("IS_FILTERED", builder.filtered);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getFormatType() {
        if (document.isEpub()) {
            return "mpub";
        }
        if (document.isPdf()) {
            return "pdf";
        }
        Log.infoWithTag(
            "DocumentAnnotationsPageFragment",
            String.format(
                Locale.US,
                "Unknown format type for document %d, reader type: %s",
                document.getDocId(),
                document.getDocumentType()
            )
        );
        return "unknown";
    }

    @Override
    protected int getEmptyStateTextRes() {
        // Sheet music takes precedence over the filtered and default texts.
        if (document.isSheetMusicChapterOrSheetMusic()) {
            return AppResourceIds.sheetMusicEmptyRes;
        }
        return isFiltered ? AppResourceIds.filteredEmptyRes : AppResourceIds.defaultEmptyRes;
    }

    @Override
    protected void onAnnotationRestored(LocalAnnotation annotation) {
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        // Returning null makes the parent disable pull-to-refresh.
        return isFiltered ? null : super.createRefreshListener();
    }

    // True when the item after the given position is grouped with it
    private boolean isNextGrouped(int index) {
        List items = adapter.getItems();
        int size = items.size();

        // The last position and any row before the header have nothing grouped after them; for
        // example, index 3 with a grouped item at 4 returns true.
        if (index >= size - 1) {
            return false;
        }

        ListItem item = (ListItem) items.get(index + 1);
        if (!(item instanceof AnnotationListFragment.AnnotationItem)) {
            return false;
        }
        AnnotationItem annotationItem = (AnnotationItem) item;

        if (isFiltered || !annotationItem.isGrouped()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dimension is truncated to whole pixels.
        dividerSpacing = (int) getResources().getDimension(DimenRes.groupedAnnotationSpacing);
    }

    @Override
    public int getDividerBottomOffset(RecyclerView parent, int position) {
        return isNextGrouped(position) ? dividerSpacing : 0;
    }
}
